/*
 * Lets the user pick a fixed number of images from device storage for a collage. onCreateView
 * builds folderpath, one sample image path per folder found directly under the storage root and
 * under DCIM, shows it in a list, and records each folder's image count in datesize. Tapping a
 * folder refills gvImgpath with that folder's images and swaps the list for a grid. Grid taps
 * append paths to sdcard until it holds imgCount entries, shown in the hlvSimple strip through
 * BGridViewAdapter, and the next arrow hands sdcard to BaseActivity.goToMagFragment. The static
 * fields are shared with BGridViewAdapter, and folderpath and gvImgpath must be non-null before
 * allData or allDataImage run.
 */
package com.alnorio.Collage3D;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.horizontallistview.HorizontalListView;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class AllFolder extends Fragment implements View.OnClickListener {
    /**
     * Copy of imgCount kept static so BGridViewAdapter can print the required count in its label.
     */
    static int imagecheck;
    public final static String CAMERA_IMAGE_BUCKET_NAME =
            Environment.getExternalStorageDirectory().toString()
                    + "/DCIM/";
    /**
     * Absolute paths of the images in the folder opened last; allDataImage clears and refills this
     * one list, so every holder of the reference sees the change.
     */
    static ArrayList<String> gvImgpath;
    /**
     * One sample image path per folder; the folder itself is recovered by cutting the path at its
     * last slash.
     */
    static ArrayList<String> folderpath;
    /**
     * Image count per folder, at the same index as folderpath.
     */
    static ArrayList<Integer> datesize;
    /**
     * Folder derived by the latest allDataImage call; it keeps its old value when a path gives no
     * folder.
     */
    static String newstr;
    /**
     * Label whose text BGridViewAdapter rewrites with the required and picked counts.
     */
    static TextView selcectphoto;
    static Bitmap[] photoicon;
    /**
     * Strip of picked images; BGridViewAdapter asks it which row's cross was tapped.
     */
    static HorizontalListView hlvSimple;
    static int pos;
    public static Bitmap photo;
    /**
     * Adapter currently set on hlvSimple, recreated on every pick and notified by BGridViewAdapter
     * after a removal.
     */
    static BGridViewAdapter gridAdapter1;
    static AllFolder allfol;
    ListView listviewopen;
    LinearLayout allview,bottomlayout;
    GridView gridView;
    ExifInterface exif;
    ImageView back,next;
    String fotoname;
    Bitmap[] photo1;
    int height;
    int width;
    File file;
    Uri selectedImage,fileUri;
    FileOutputStream out;
    GridAdopter adapter1;
    File newDir;
    Boolean check = true;
    String s, pathnew;
    /**
     * Number of images the user must pick, from the "count" argument; it stays 0 when that
     * argument is absent.
     */
    private int imgCount;
    int a = 1;
    /**
     * Picked image paths in tap order; BGridViewAdapter keeps this same list, so its cross button
     * frees a slot here.
     */
    ArrayList<String> sdcard = new ArrayList<>(5);
    ProgressDialog progressBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("count")) {
            imgCount = getArguments().getInt("count");
        }

        // Published for BGridViewAdapter; with no "count" argument this is 0 and no grid tap adds
        // a path.
        imagecheck= imgCount;
        // Each creation starts with no picks.
        sdcard.clear();

    }
    /**
     * Hides the bottom bar holding the next arrow when only one image is needed, since that case
     * moves on right after the tap; for every other count, whatever HomeFragment.click holds, the
     * bar is shown.
     */
    void vissible(){
        if(imgCount==1){
            bottomlayout.setVisibility(View.GONE);
        }
        else if (HomeFragment.click==2){
            bottomlayout.setVisibility(View.VISIBLE);}
        else if (HomeFragment.click==3){
            bottomlayout.setVisibility(View.VISIBLE);}
        else if (HomeFragment.click==4){
            bottomlayout.setVisibility(View.VISIBLE);}
        else if (HomeFragment.click==5){
            bottomlayout.setVisibility(View.VISIBLE);}
        else{
            bottomlayout.setVisibility(View.VISIBLE);}

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_golder, container, false);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Reserves 100 pixels of the screen height; resize subtracts another 100, so on a
        // 1920-pixel screen its height limit is 1720.
        height = displaymetrics.heightPixels - 100;
        width = displaymetrics.widthPixels;
        bottomlayout= (LinearLayout) view.findViewById(R.id.bottomlayout);
        vissible();
        allfol=this;
        // allData reads folderpath before filling it, so the list must exist first.
        folderpath = new ArrayList<>();
        // allData clears the list and fills it from the storage root; allData2 returns the same
        // list with DCIM entries appended, so both sets remain.
        folderpath = allData();
        folderpath = allData2();
        gvImgpath = new ArrayList<>();
        back = (ImageView) view.findViewById(R.id.back);
        back.setOnClickListener(this);
        gridView = ((GridView) view.findViewById(R.id.gridView));
        // Each allDataImage call empties and refills the shared gvImgpath, so only its size is
        // kept per folder, and after the loop gvImgpath holds the last folder's images. Example:
        // folders with 12 and 3 images give datesize [12, 3].
        datesize = new ArrayList<>(folderpath.size());
        for (int o = 0; o < folderpath.size(); o++) {
            gvImgpath = allDataImage(o);
            datesize.add(gvImgpath.size());
        }
        progressBar = new ProgressDialog(getActivity(), ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progressBar.setMessage(getResources().getString(R.string.loading));
        allview = (LinearLayout) view.findViewById(R.id.allview);
        selcectphoto = (TextView) view.findViewById(R.id.selcectphoto);
        listviewopen = (ListView) view.findViewById(R.id.list);
        listviewopen.setAdapter(new MyGridAdapter(getActivity(), folderpath));

        listviewopen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                pos = position;
                // Loads the tapped folder's images into gvImgpath, which the grid click handler
                // below indexes, then shows the grid in place of the list.
                gvImgpath = AllFolder.allDataImage(position);
                adapter1 = new GridAdopter(getActivity(), gvImgpath);
                gridView.setAdapter(adapter1);
                gridView.invalidateViews();
                adapter1.notifyDataSetChanged();
                gridView.setVisibility(View.VISIBLE);
                listviewopen.setVisibility(View.INVISIBLE);

            }
        });

        // Empties the PhotoVideoTest folder in external storage each time the view is built; see
        // deletefiles.
        deletefiles("PhotoVideoTest");


        hlvSimple = (HorizontalListView) view.findViewById(R.id.hlvCustomList);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The branches differ only in the cap: a pick is appended while sdcard holds fewer
                // than imgCount paths, otherwise a toast reports the limit. Nothing checks for
                // duplicates, so tapping one image twice adds it twice, and counts outside 1 to 5
                // match no branch.
                if (imgCount == 1) {
                    bottomlayout.setVisibility(View.GONE);
                    // With a single image needed, the pick goes straight on to goToMagFragment, so
                    // no next tap is required.
                    if (sdcard.size() < 1) {
                        sdcard.add(gvImgpath.get(position));
                        // A new adapter over the same sdcard list is set on every pick and stored
                        // in gridAdapter1 so BGridViewAdapter can notify it.
                        gridAdapter1 = new BGridViewAdapter(getActivity(), R.layout.bgrid_item, sdcard);
                        hlvSimple.setAdapter(gridAdapter1);
                        gridAdapter1.notifyDataSetChanged();
                        hlvSimple.invalidate();
                        ((BaseActivity) getActivity()).goToMagFragment(sdcard);
                    } else {
                        Toast.makeText(getActivity(), "Max 1 image", Toast.LENGTH_SHORT).show();
                    }

                } else if (imgCount == 2) {
                    bottomlayout.setVisibility(View.VISIBLE);
                    if (sdcard.size() < 2) {
                        sdcard.add(gvImgpath.get(position));
                        gridAdapter1 = new BGridViewAdapter(getActivity(), R.layout.bgrid_item, sdcard);
                        hlvSimple.setAdapter(gridAdapter1);
                        gridAdapter1.notifyDataSetChanged();
                        hlvSimple.invalidate();
                    } else {
                        Toast.makeText(getActivity(), "Max 2 image", Toast.LENGTH_SHORT).show();
                    }

                }
                // 3
                else if (imgCount == 3) {
                    bottomlayout.setVisibility(View.VISIBLE);
                    if (sdcard.size() < 3) {
                        sdcard.add(gvImgpath.get(position));
                        gridAdapter1 = new BGridViewAdapter(getActivity(), R.layout.bgrid_item, sdcard);
                        hlvSimple.setAdapter(gridAdapter1);
                        gridAdapter1.notifyDataSetChanged();
                        hlvSimple.invalidate();
                    } else {
                        Toast.makeText(getActivity(), "Max 3 image", Toast.LENGTH_SHORT).show();
                    }

                }
                // 4
                else if (imgCount == 4) {
                    bottomlayout.setVisibility(View.VISIBLE);
                    if (sdcard.size() < 4) {
                        sdcard.add(gvImgpath.get(position));
                        gridAdapter1 = new BGridViewAdapter(getActivity(), R.layout.bgrid_item, sdcard);
                        hlvSimple.setAdapter(gridAdapter1);
                        gridAdapter1.notifyDataSetChanged();
                        hlvSimple.invalidate();
                    } else {
                        Toast.makeText(getActivity(), "Max 4 image", Toast.LENGTH_SHORT).show();
                    }

                }
                // 5
                else if (imgCount == 5) {
                    bottomlayout.setVisibility(View.VISIBLE);
                    if (sdcard.size() < 5) {
                        sdcard.add(gvImgpath.get(position));
                        gridAdapter1 = new BGridViewAdapter(getActivity(), R.layout.bgrid_item, sdcard);
                        hlvSimple.setAdapter(gridAdapter1);
                        gridAdapter1.notifyDataSetChanged();
                        hlvSimple.invalidate();
                    } else {
                        Toast.makeText(getActivity(), "Max 5 image", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        next = (ImageView) view.findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves on only when the picks exactly match imgCount; removing one with the
                // strip's cross brings the count back below it.
                if(sdcard.size()==imgCount) {
                    ((BaseActivity) getActivity()).goToMagFragment(sdcard);
                }else {
                    Toast.makeText(getActivity(), "Select Max Imaghe!!"+imgCount, Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    /**
     * Returns the row view for an adapter position in the strip: rows on screen are returned as
     * they are, others are built fresh by the adapter with no recycled view and are not attached.
     * Example: first visible position 3 with 4 children covers 3 to 6, so position 5 maps to child
     * 2 and position 8 goes to the adapter.
     */
    public View getViewByPosition(int position, HorizontalListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;
        if (position < firstListItemPosition || position > lastListItemPosition) {
            return listView.getAdapter().getView(position, null,
                    listView);
        } else {
            final int childIndex = position - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    private List<GridViewItem> createGridItems(String directoryPath) {
        List<GridViewItem> items = new ArrayList<>();
        File[] files = new File(directoryPath).listFiles(new ImageFileFilter());

        for (File file : files) {
            if (file.isDirectory() && (file.listFiles(new ImageFileFilter())).length > 0) {
                items.add(new GridViewItem(file.getAbsolutePath(), true, null));
            } else {
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                bmOptions.inSampleSize = 2;
                Bitmap image = BitmapFactory.decodeFile(file.getAbsolutePath(), bmOptions);
                items.add(new GridViewItem(file.getAbsolutePath(), false, image));
            }
        }
        return items;
    }

    private boolean isImageFile(String filePath) {
        if (filePath.endsWith(".jpg") || filePath.endsWith(".png"))
            return true;
        else
            return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (a != 1) {
            adapter1 = new GridAdopter(getActivity(), gvImgpath);
            gridView.setAdapter(adapter1);
            gridView.invalidateViews();
            adapter1.notifyDataSetChanged();
            a = 1;
        }

        // Reapplies the bottom bar rule each time the fragment returns to the foreground.
        vissible();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Back first returns from the grid to the folder list; only from the folder list
                // does it clear the picks and finish the activity.
                if (gridView.getVisibility() == View.VISIBLE) {
              listviewopen.setVisibility(View.VISIBLE);

                    gridView.setVisibility(View.INVISIBLE);


                } else {
                    if (!sdcard.isEmpty()) {
                        sdcard.clear();
                    }
                    getActivity().finish();
                }
                break;
        }
    }

    /**
     * Rebuilds folderpath from the external storage root: first the first image lying directly in
     * the root, then the first image inside each entry below it, so each folder gives one path.
     * Matching is by case-sensitive name ending, so a name ending in ".JPG" is not recognised.
     */
    public static ArrayList<String> allData() {
        if (!folderpath.isEmpty()) {
            folderpath.clear();
        }

        String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath();

        File targetDirector = new File(targetPath);

        File[] files = targetDirector.listFiles();
        // null when the folder can't be listed, e.g. without storage permission.
        if (files == null) {
            return folderpath;
        }
        for (File file : files) {
            if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png") || file.getName().endsWith(".jpeg")) {
                folderpath.add(file.getAbsolutePath());
                Log.i("path", file.getAbsolutePath());

                break;

            }
        }

        // Adds the first image found in each sub-folder
        for (File file : files) {
            // Each entry is tried as a folder; when listFiles gives no listing, as for a plain
            // file, looping over it throws and the catch moves on to the next entry.
            if (!file.getName().endsWith(".jpg") || !file.getName().endsWith(".png") || !file.getName().endsWith(".jpeg")) {
            try {
                File[] image = file.listFiles();
                for (File img : image) {
                    if (img.getName().endsWith(".jpg") || img.getName().endsWith(".png") || img.getName().endsWith(".jpeg")) {
                        folderpath.add(img.getAbsolutePath());
                        Log.i("path", file.getAbsolutePath());

                        break;

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }}

        return folderpath;
    }

    /**
     * Same scan as allData over the public DCIM folder, except that folderpath is not cleared, so
     * its entries follow whatever the list already holds.
     */
    public static ArrayList<String> allData2() {

        String targetPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).toString();

        File targetDirector = new File(targetPath);

        File[] files = targetDirector.listFiles();
        // null when the folder can't be listed, e.g. without storage permission.
        if (files == null) {
            return folderpath;
        }
        for (File file : files) {
            if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png") || file.getName().endsWith(".jpeg")) {
                folderpath.add(file.getAbsolutePath());
                Log.i("path", file.getAbsolutePath());

                break;

            }
        }

        // As in allData, each entry is tried as a folder and a failure skips only that entry.
        for (File file : files) {
            if (!file.getName().endsWith(".jpg") || !file.getName().endsWith(".png") || !file.getName().endsWith(".jpeg")) {
                try {
                    File[] image = file.listFiles();
                    for (File img : image) {
                        if (img.getName().endsWith(".jpg") || img.getName().endsWith(".png") || img.getName().endsWith(".jpeg")) {
                            folderpath.add(img.getAbsolutePath());
                            Log.i("path", file.getAbsolutePath());

                            break;

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return folderpath;
    }

    /**
     * Lists every jpg, png and jpeg file in the folder of folderpath[position]. The folder is the
     * sample path cut before its last slash, so "/x/Camera/a.jpg" gives "/x/Camera". The result is
     * the shared gvImgpath, cleared here first, so callers holding the old reference see it
     * change; position must be a valid folderpath index.
     */
    public static ArrayList<String> allDataImage(int position) {
        if (!gvImgpath.isEmpty()) {
            gvImgpath.clear();
        }

        // A null, empty or slash-free entry leaves newstr as it was, so the previously derived
        // folder is listed again.
        if (folderpath.get(position) != null && folderpath.get(position).length() > 0) {
            int endIndex = folderpath.get(position).lastIndexOf("/");
            if (endIndex != -1) {
                newstr = folderpath.get(position).substring(0, endIndex);
                Log.i("Gv", newstr);
            }
        }

        File targetDirector = new File(newstr);

        File[] files = targetDirector.listFiles();
        for (File file : files) {
            if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png") || file.getName().endsWith(".jpeg")) {
                gvImgpath.add(file.getAbsolutePath());
                Log.i("path", file.getAbsolutePath());
            }
        }
        return gvImgpath;
    }

    /**
     * Same two-step handling as the back arrow in onClick; Fragment has no such callback to
     * override, so this runs only when the host activity calls it.
     */
    public void onBackPressed()
    {
        if (gridView.getVisibility() == View.VISIBLE) {
            listviewopen.setVisibility(View.VISIBLE);

            gridView.setVisibility(View.INVISIBLE);


        } else {
            if (!sdcard.isEmpty()) {
                sdcard.clear();
            }
            getActivity().finish();
        }


    }

    /**
     * Returns a new bitmap rotated by degree about the origin; createBitmap sizes the result to
     * the rotated bounds and filters it, so 90 degrees on 400 by 300 gives 300 by 400. The source
     * bitmap is left as it is.
     */
    public static Bitmap rotate(Bitmap bitmap, int degree) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Matrix mtx = new Matrix();
        mtx.postRotate(degree);

        return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
    }

    /**
     * Deletes the direct children of the named folder under external storage and keeps the folder
     * itself. Nothing happens if the path is not a directory; File.delete removes only empty
     * subfolders, and its result is not checked, so failed deletes pass silently.
     */
    private void deletefiles(String directoryname) {

        File dir = new File(Environment.getExternalStorageDirectory() + "/"
                + directoryname + "");

        if (dir.isDirectory()) {

            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {

                new File(dir, children[i]).delete();

            }

        }
    }

    /**
     * Scales the bitmap to the screen width, or to the height limit when it is too tall, keeping
     * its aspect ratio; the limits are width and height minus 100. With a 1080 by 1720 limit:
     * 2000x1000 is too wide and becomes 1080x540, 500x2000 is too tall and becomes 430x1720, and
     * 500x400 fits and is enlarged to 1080x864. Sizes are truncated to int and scaling is
     * unfiltered.
     */
    public Bitmap resize(Bitmap bitmap) {

        float wd = bitmap.getWidth();
        float he = bitmap.getHeight();
        float wr = width;
        float hr = height - 100;

        float rat1 = wd / he;
        float rat2 = he / wd;

        if (wd > wr) {
            wd = wr;
            he = wd * rat2;
        } else if (he > hr) {
            he = hr;
            wd = he * rat1;
        } else if (wr >= wd) {
            wd = wr;
            he = wd * rat2;
        }
        return Bitmap.createScaledBitmap(bitmap, (int) wd, (int) he, false);
    }

    // Accepts directories and files with .jpg or .png extensions
    private class ImageFileFilter implements FileFilter {
        @Override
        public boolean accept(File file) {
            return file.isDirectory() || isImageFile(file.getAbsolutePath());
        }
    }

    static class ViewHolder {
        ImageView image, cross;
    }
}
