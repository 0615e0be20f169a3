/*
 * This fragment builds a photo collage from a chosen layout definition, lets the user place
 * stickers and text bubbles over it, applies colour-lookup filters to a tapped photo, and saves or
 * shares the result. onCreate loads layout categories for the current number of image paths.
 * onViewCreated picks the layout to show, and setLayoutDef rebuilds the frame views through
 * addImageView. Tapping a non-blurred frame stores it in selectedFrame and toggles the filter
 * strip. A filter button sets mFilter and starts Background, which runs a RenderScript 3D LUT and
 * puts the output on that frame. The save and share handlers take every sticker and bubble out of
 * edit mode before calling onDoneClick.
 */
package com.alnorio.Collage3D;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsic3DLUT;
import android.support.v8.renderscript.Type;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.alnorio.Collage3D.model.BlurBuilder;
import com.alnorio.Collage3D.model.Frame;
import com.alnorio.Collage3D.model.LayoutDefMain;
import com.alnorio.Collage3D.model.LayoutDefinition;
import com.alnorio.Collage3D.model.LayoutDefinitionCategory;
import com.alnorio.Collage3D.model.SaveSerializableFile;
import com.alnorio.Collage3D.model.TouchImageView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class PhotoMagezineFrag extends BaseCollageFragment {
    public static final String LAYOUT_DEFN_ID = "LAYOUT_DEFN_ID";
    /**
     * Static, so every instance shares it, and nothing in this class writes it. Its value when
     * onActivityResult receives request 200 decides which sticker image is added.
     */
    static int stickerPosition;

    @BindView(R.id.contCat) View contCat;

    @BindView(R.id.rvFramesCategory) protected RecyclerView rvFramesCategory;

    /**
     * Filled once in onCreate and read in onViewCreated. onViewCreated calls size() on it, so it
     * must not be null by then.
     */
    private ArrayList<LayoutDefinitionCategory> layoutDefinitionCategories;
    /**
     * Sticker images indexed by stickerPosition in addStickerView; 25 entries, so stickerPosition
     * must stay within 0..24.
     */
    public static Integer mThumbIds[] = {
            R.mipmap.face1, R.mipmap.face2,
            R.mipmap.face3, R.mipmap.face4, R.mipmap.face5,
            R.mipmap.face6, R.mipmap.face7, R.mipmap.face8, R.mipmap.face9,
            R.mipmap.face10, R.mipmap.face11, R.mipmap.face12, R.mipmap.face13,
            R.mipmap.face14, R.mipmap.face15, R.mipmap.face16, R.mipmap.face17,
            R.mipmap.face18, R.mipmap.face19, R.mipmap.face20, R.mipmap.face21,
            R.mipmap.face22, R.mipmap.face23, R.mipmap.face24, R.mipmap.face25,

    };
    /**
     * Holds the LUT strip decoded for the current filter. It is overwritten on every Background
     * run.
     */
    Bitmap mLutBitmap;
    /**
     * Created in onCreateView, so a filter can only run after the view has been built.
     */
    RenderScript mRs;
    Allocation mAllocIn;
    Allocation mAllocOut;
    ScriptIntrinsic3DLUT mScriptlut;
    Allocation mAllocCube;
    /**
     * Written in doInBackground and read in onPostExecute. Because it is a field and not a local,
     * a run uses the bitmap left by the latest run.
     */
    Bitmap mOutputBitmap;
LinearLayout filternew;
ImageView back;
    ImageView text;
    private ArrayList<View> mViews;
    private BubbleInputDialog mBubbleInputDialog;
ImageView save;
    ImageView share;
    private BubbleTextView mCurrentEditTextView;
    private StickerView mCurrentView;
private  View mAddSticker,mAddBubble;
ImageView  stickers;
private float scale = 1;
    ImageView mail,facebook,insta,twiter,whatsapp;
    LinearLayout sharelayout;
    HorizontalScrollView filterhorizontal;
    /**
     * True while the filter strip is hidden. Each tap on any non-blurred frame flips it, whichever
     * frame was tapped.
     */
    boolean filtercheck=true;
    /**
     * True while the share row is expanded. The share button flips it and swaps the button's icon.
     */
    private boolean   mActive = false;
    /**
     * There are eleven filter buttons. Index 0 restores the plain photo, and indexes 1 to 10
     * select mFilter 0 to 9.
     */
    RelativeLayout layoutfilter[]=new RelativeLayout[11];
    /**
     * The last non-blurred frame the user tapped. It stays null until such a tap, and every filter
     * button reads it.
     */
    private Frame selectedFrame;
    /**
     * Index into mLut3D, kept in the range 0 to 9 by the filter buttons.
     */
    int mFilter = 0;
    /**
     * Ten LUT strip images. Button layoutfilter[k] for k from 1 to 10 picks mLut3D[k-1].
     */
    int mLut3D[] = { R.drawable.peach,
            R.drawable.lut_x_process,R.drawable.dacho,R.drawable.ceremony,R.drawable.lut_vintage,R.drawable.lut_bleach,
            R.drawable. lut_blue_crush,
            R.drawable. lut_bw_contrast,R.drawable. lut_instant,R.drawable. lut_punch
   };
    @Override
    public void onDestroyView() {
        // hidePopup does nothing in this class, but it runs before the base class tears down the
        // view.
        hidePopup();
        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layouts offered depend on how many image paths there are, because imagesPaths.size()
        // is passed in.
        LayoutDefMain layoutDefMain = SaveSerializableFile.getInstance().getFrameList(getActivity(), imagesPaths.size());
        layoutDefinitionCategories = layoutDefMain.categories;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frag_photo_magezine, container, false);
        ButterKnife.bind(this,rootView);
        // A fresh list for every view. It holds the added stickers and bubbles in the order that
        // onTop keeps.
        mViews = new ArrayList<>();
        mBubbleInputDialog = new BubbleInputDialog(getActivity());
        // The dialog is given a bubble in the bubble's onClick handler, and this callback writes
        // the typed text back onto that same bubble.
        mBubbleInputDialog
                .setCompleteCallBack(new BubbleInputDialog.CompleteCallBack() {
                    @Override
                    public void onComplete(View bubbleTextView, String inputText) {
                        ((BubbleTextView) bubbleTextView).setText(inputText);
                    }
                });

        text=(ImageView)rootView.findViewById(R.id.text);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBubble();
            }
        });
        stickers=(ImageView)rootView.findViewById(R.id.stickers);
        stickers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getActivity(),
                        StickerLayout.class);
                // Request code 200 is the case that onActivityResult handles by adding a sticker.
                startActivityForResult(i,200);
            }
        });
        // RenderScript context shared by every Background run for this view. The LUT script is
        // made anew for it, as a script can't be used with another context.
        mRs = RenderScript.create(getActivity());
        // Forces Background to create a new script on the new mRs, because a script can't be
        // reused across contexts.
        mScriptlut = null;
        filterhorizontal=(HorizontalScrollView)rootView.findViewById(R.id.filterhorizontal);
        sharelayout=(LinearLayout)rootView.findViewById(R.id.sharelayout);
        whatsapp=(ImageView)rootView.findViewById(R.id.whatsapp);
        facebook=(ImageView)rootView.findViewById(R.id.facebook);
        twiter=(ImageView)rootView.findViewById(R.id.twiter);
        mail=(ImageView)rootView.findViewById(R.id.mail);
        insta=(ImageView)rootView.findViewById(R.id.insta);


        // This handler and the four below it share the same steps. Each one ends edit mode, calls
        // onDoneClick for a file path, and shares that file as an image with one fixed app
        // package.
        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                // onDoneClick returns the path of the file it produced, and that path is then
                // wrapped in a content URI.
                String filenew1 = onDoneClick();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Video");
                // The authority is the package name plus ".myfileprovider", and it must match the
                // FileProvider the app declares, or getUriForFile throws.
                Uri fileUri = FileProvider.getUriForFile(getActivity().getApplicationContext(), getActivity().getPackageName().toString()+".myfileprovider", new File(filenew1));
                // Without this flag the receiving app could not read the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);

                // setPackage limits the intent to a single app rather than showing a chooser.
                shareIntent.setPackage("com.whatsapp");
                startActivity(shareIntent);


            }
        });
        // Same steps as the handler above, but with a different target package.
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                String filenew1 = onDoneClick();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Video");
                Uri fileUri = FileProvider.getUriForFile(getActivity().getApplicationContext(), getActivity().getPackageName().toString()+".myfileprovider", new File(filenew1));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);

                shareIntent.setPackage("com.facebook.katana");
                startActivity(shareIntent);

            }
        });
        // Same steps as the handler above, but with a different target package.
        twiter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                String filenew1 = onDoneClick();
                Intent twiterIntent = new Intent(Intent.ACTION_SEND);
                twiterIntent.setType("image/*");
                twiterIntent.putExtra(Intent.EXTRA_SUBJECT, "Video");
                Uri twiterIntentUri = FileProvider.getUriForFile(getActivity().getApplicationContext(), getActivity().getPackageName().toString()+".myfileprovider", new File(filenew1));
                twiterIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                twiterIntent.putExtra(Intent.EXTRA_STREAM, twiterIntentUri);

                twiterIntent.setPackage("com.twitter.android");
                startActivity(twiterIntent);


            }
        });
        // Same steps as the handler above, but with a different target package.
        mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                String filenew1 = onDoneClick();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Video");
                Uri fileUri = FileProvider.getUriForFile(getActivity().getApplicationContext(), getActivity().getPackageName().toString()+".myfileprovider", new File(filenew1));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                shareIntent.setPackage("com.google.android.gm");
                startActivity(shareIntent);

            }
        });
        // Same steps as the handler above, but with a different target package.
        insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                String filenew1 = onDoneClick();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Video");
                Uri fileUri = FileProvider.getUriForFile(getActivity().getApplicationContext(), getActivity().getPackageName().toString()+".myfileprovider", new File(filenew1));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                shareIntent.setPackage("com.instagram.android");
                startActivity(shareIntent);
            }
        });







        back=(ImageView)rootView.findViewById(R.id.back);
        save=(ImageView)rootView.findViewById(R.id.save);
        share=(ImageView)rootView.findViewById(R.id.share);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  getActivity().onBackPressed();
            }
        });
        // Ends edit mode first, the same way the share handlers do, so that onDoneClick runs with
        // no view in edit mode.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                onDoneClick();
                Toast.makeText(getActivity(),"Image Saved",Toast.LENGTH_SHORT).show();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpandCollapseAnimation anim;
                // The animation's third argument comes from the current state: 1 while the row is
                // open and 0 while it is closed. mActive is then flipped.
                if (mActive) {
                    anim = new ExpandCollapseAnimation(sharelayout, 200, 1);
                    mActive = false;
                    share.setImageResource(R.drawable
                            .share);
                } else {
                    anim = new ExpandCollapseAnimation(sharelayout, 200, 0);
                    mActive = true;
                    share.setImageResource(R.drawable
                            .sharecancel);

                }
                sharelayout.startAnimation(anim);
            }
        });


        layoutfilter[0] = (RelativeLayout) rootView.findViewById(R.id.layoutfilter0);
        layoutfilter[1] = (RelativeLayout) rootView.findViewById(R.id.layoutfilter1);
        layoutfilter[2] = (RelativeLayout) rootView.findViewById(R.id.layoutfilter2);
        layoutfilter[3] = (RelativeLayout) rootView.findViewById(R.id.layoutfilter3);
        layoutfilter[4] = (RelativeLayout) rootView.findViewById(R.id.layoutfilter4);
        layoutfilter[5] = (RelativeLayout) rootView.findViewById(R.id.layoutfilter5);
        layoutfilter[6] = (RelativeLayout) rootView.findViewById(R.id.layoutfilter6);
        layoutfilter[7] = (RelativeLayout) rootView.findViewById(R.id.layoutfilter7);
        layoutfilter[8] = (RelativeLayout) rootView.findViewById(R.id.layoutfilter8);
        layoutfilter[9] = (RelativeLayout) rootView.findViewById(R.id.layoutfilter9);
        layoutfilter[10] = (RelativeLayout) rootView.findViewById(R.id.layoutfilter10);


        // Button 0 reloads the original image path into the selected frame with Glide, which drops
        // any filter from the view. frame.bitmap still holds the last filter output.
        // filterhorizontal is made visible in this class only after selectedFrame has been set.
        layoutfilter[0].setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removecolor();
                layoutfilter[0].setBackgroundColor(getResources().getColor( R.color.st1));
                Glide.with(getActivity()).load(selectedFrame.imagePath).into(selectedFrame.imageView);
            }
        });
        layoutfilter[1].setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removecolor();
                layoutfilter[1].setBackgroundColor(getResources().getColor( R.color.st1));
                mFilter=0;
                // Background captures selectedFrame when it is constructed, but it reads mFilter
                // only when doInBackground runs. A later button tap that changes mFilter before
                // this task starts changes the LUT it uses.
                new Background().execute();
            }
        });

        layoutfilter[2].setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removecolor();
                layoutfilter[2].setBackgroundColor(getResources().getColor( R.color.st1));
                mFilter=1;
                new Background().execute();
            }
        });
        layoutfilter[3].setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removecolor();

                layoutfilter[3].setBackgroundColor(getResources().getColor( R.color.st1));
                mFilter=2;
                new Background().execute();
            }
        });
        layoutfilter[4].setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removecolor();

                layoutfilter[4].setBackgroundColor(getResources().getColor( R.color.st1));
                mFilter=3;
                new Background().execute();
            }
        });
        layoutfilter[5].setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removecolor();
                layoutfilter[5].setBackgroundColor(getResources().getColor( R.color.st1));

                mFilter=4;
                new Background().execute();
            }
        });  layoutfilter[6].setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removecolor();
                layoutfilter[6].setBackgroundColor(getResources().getColor( R.color.st1));

                mFilter=5;
                new Background().execute();
            }
        });  layoutfilter[7].setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removecolor();

                layoutfilter[7].setBackgroundColor(getResources().getColor( R.color.st1));
                mFilter=6;
                new Background().execute();
            }
        });  layoutfilter[8].setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removecolor();
                layoutfilter[8].setBackgroundColor(getResources().getColor( R.color.st1));
                mFilter=7;
                new Background().execute();
            }
        });  layoutfilter[9].setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removecolor();
                layoutfilter[9].setBackgroundColor(getResources().getColor( R.color.st1));
                mFilter=8;
                new Background().execute();
            }
        });          layoutfilter[10].setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removecolor();

                layoutfilter[10].setBackgroundColor(getResources().getColor( R.color.st1));
                mFilter=9;
                new Background().execute();
            }
        });  layoutfilter[0].setBackgroundColor(getResources().getColor( R.color.st1));



        // Button 0 is highlighted on the line above, so the plain photo starts out as the selected
        // filter.
        return rootView;

    }
    /**
     * Clears the highlight from all eleven buttons, so that after a tap only the tapped button
     * shows colour st1.
     */
    public void removecolor(){

        layoutfilter[0].setBackgroundColor(getResources().getColor( R.color.transparent));
        layoutfilter[1].setBackgroundColor(getResources().getColor( R.color.transparent));
        layoutfilter[2].setBackgroundColor(getResources().getColor( R.color.transparent));
        layoutfilter[3].setBackgroundColor(getResources().getColor( R.color.transparent));
        layoutfilter[4].setBackgroundColor(getResources().getColor( R.color.transparent));
        layoutfilter[5].setBackgroundColor(getResources().getColor( R.color.transparent));
        layoutfilter[6].setBackgroundColor(getResources().getColor( R.color.transparent));
        layoutfilter[7].setBackgroundColor(getResources().getColor( R.color.transparent));
        layoutfilter[8].setBackgroundColor(getResources().getColor( R.color.transparent));
        layoutfilter[9].setBackgroundColor(getResources().getColor( R.color.transparent));
        layoutfilter[10].setBackgroundColor(getResources().getColor( R.color.transparent));


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvFramesCategory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Tapping a category loads that category's layouts into rvFrames and slides the list into
        // view.
        LayoutDefCategoryAdapter defCategoryAdapter = new LayoutDefCategoryAdapter(getContext(), layoutDefinitionCategories, new ICallBack() {
            @Override
            public void onComplete(Object object) {
                LayoutDefinitionCategory definition = (LayoutDefinitionCategory) object;
                setLayoutDefList(definition.layoutDefinitions);
                showRvFrames();
            }
        });
        rvFramesCategory.setAdapter(defCategoryAdapter);


        // With no categories, only a snackbar is shown and no layout is applied, so frameLayout
        // stays empty.
        if (layoutDefinitionCategories.size() == 0) {
            appUtilityMethods.showSnakeBar(rvFrames, "todo: add frames");
        } else {
            ArrayList<LayoutDefinition> layoutDefinitions = layoutDefinitionCategories.get(0).layoutDefinitions;
            if (oldSelectedLayoutDefinition == null) {
                // A pending id from MagLibActivity is used once: it is cleared before the search
                // so that it can't be applied again. The search stops at the first layout whose
                // checkId matches.
                if (MagLibActivity.selectedLayoutId != null) {
                    Serializable LayoutId = MagLibActivity.selectedLayoutId;
                    MagLibActivity.selectedLayoutId = null;
                    boolean brk = false;
                    // layoutDefinitions ends as the list of the category that matched. If nothing
                    // matches, it ends as the last category's list. For example, a match in
                    // category 2 shows category 2's layouts.
                    for (int i = 0; i < layoutDefinitionCategories.size(); i++) {
                        layoutDefinitions = layoutDefinitionCategories.get(i).layoutDefinitions;
                        for (int j = 0; j < layoutDefinitions.size(); j++) {
                            LayoutDefinition definition = layoutDefinitions.get(j);
                            if (definition.checkId(LayoutId)) {
                                oldSelectedLayoutDefinition = definition;
                                brk = true;
                                break;
                            }
                        }
                        if (brk) {
                            break;
                        }
                    }

                }
            }
            setLayoutDefList(layoutDefinitions);

            // forceApply is true for a remembered layout because setLayoutDef skips a definition
            // equal to oldSelectedLayoutDefinition. The first-layout case passes false, which
            // still applies because the old value is null.
            if (oldSelectedLayoutDefinition == null) {
                setLayoutDef(layoutDefinitions.get(0), false);
            } else {
                setLayoutDef(oldSelectedLayoutDefinition, true);
            }


        }

    }

    /**
     * An empty hook, called before every rebuild and on background taps.
     */
    protected void hidePopup() {
    }


    @Override
    protected void setLayoutDef(LayoutDefinition selectedLayoutDefinition, boolean forceApply) {
        // A repeat pick of the current layout does nothing unless it is forced, so frames and
        // their loaded images are kept.
        if (selectedLayoutDefinition != oldSelectedLayoutDefinition || forceApply) {
            destroyBitmaps();
            hidePopup();

            oldSelectedLayoutDefinition = selectedLayoutDefinition;
            // Removes every child of frameLayout, including any stickers and bubbles that were
            // added there.
            frameLayout.removeAllViews();

            LinearLayout.LayoutParams params = setLayoutParams(selectedLayoutDefinition);
            FrameLayout frameLayoutChild = new FrameLayout(getActivity());
            ViewGroup.LayoutParams childParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            frameLayoutChild.setLayoutParams(childParams);
            Drawable drawable = selectedLayoutDefinition.getForegroundDrawable(getResources());
            if (drawable != null) {
                //noinspection deprecation
                frameLayoutChild.setForeground(drawable);
            }
            frameLayout.addView(frameLayoutChild);


            // Maps layout-definition units to on-screen pixels. For example, a params.width of
            // 1080 over a definition width of 540 gives 2.
            float scaleX = params.width / selectedLayoutDefinition.width;
            float scaleY = params.height / selectedLayoutDefinition.height;
            scale = scaleX;

            for (int i = 0; i < selectedLayoutDefinition.frames.size(); i++) {
                Frame frame = selectedLayoutDefinition.frames.get(i);
                String path;
                // When there are fewer images than frames, the extra frames reuse the first image.
                // With 2 images and 4 frames, frames 2 and 3 both get imagesPaths.get(0).
                if (imagesPaths.size() - 1 < i) {
                    path = imagesPaths.get(0);
                } else {
                    path = imagesPaths.get(i);
                }

                addImageView(frame, scaleX, scaleY, path, frameLayoutChild);
            }

            // Tapping the collage background hides the frame list.
            frameLayoutChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePopup();
                    hideRvFrames();
                }
            });
        }
    }

    /**
     * Blurred frames become plain ImageViews whose bitmap is built right here. Other frames become
     * TouchImageViews loaded by Glide that can be tapped to open filters.
     */
    private void addImageView(final Frame frame, float scaleX, float scaleY, final String imagePath, FrameLayout frameLayoutChild) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (frame.width * scaleX), (int) (frame.height * scaleY));
        ImageView imageView;
        if (frame.isBlur) {
            imageView = new ImageView(getActivity());
            // Decodes the photo at the frame's pixel size with its EXIF rotation corrected, before
            // blurring.
            Bitmap bitmap = imageUtility.checkExifAndManageRotation(imagePath,params.width,params.height);

            Bitmap blurredBitmap = BlurBuilder.blur(getActivity(), bitmap);


            if(frame.maskImageRes!=0) {
                // Scale the blurred image to cover the frame, keeping its aspect ratio
                float imgRatio=(float) blurredBitmap.getWidth()/blurredBitmap.getHeight();
                float w,h;
                // Cover-fit example: a 400x300 blur has a ratio of about 1.33. For a 200x200
                // frame, h becomes 200 and w about 266.7, which is not below 200 and is kept. left
                // comes out near -33.3 and top is 0, so the image is centred and cropped at the
                // sides.
                if(blurredBitmap.getWidth()>blurredBitmap.getHeight())
                {
                    h = params.height;
                    w = h*imgRatio;
                    if(w<params.width)
                    {
                        w = params.width;
                        h = w/imgRatio;
                    }
                }else
                {
                     w = params.width;
                    h = w/imgRatio;
                    if(h<params.height)
                    {
                        h = params.height;
                        w = h*imgRatio;
                    }
                }
                float left = (params.width-w)/2;
                float top = (params.height-h)/2;
                blurredBitmap = Bitmap.createScaledBitmap(blurredBitmap,(int)w,(int)h, true);

                // The mask is scaled to the exact frame size, so the result bitmap matches the
                // view's layout params.
                Bitmap mutableBitmapMask = BitmapFactory.decodeResource(getResources(), frame.maskImageRes);
                mutableBitmapMask = Bitmap.createScaledBitmap(mutableBitmapMask, params.width, params.height, true);

                // Canvas needs a mutable bitmap, so a mutable copy of the scaled mask becomes the
                // drawing target and the output.
                Bitmap result = mutableBitmapMask.copy(mutableBitmapMask.getConfig(), true);

                Canvas mCanvas = new Canvas(result);
                final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

                // Draw the blurred image only where the mask is opaque
                mCanvas.drawBitmap(blurredBitmap, left, top, paint);
                // The pixels are now in result, so the scaled blur is no longer needed.
                blurredBitmap.recycle();
                blurredBitmap = result;
            }

            imageView.setImageBitmap(blurredBitmap);
            frame.setDetails(imagePath, imageView);

            frame.bitmap = blurredBitmap;
        } else {
            imageView = new TouchImageView(getActivity());

            // Requests a square of the larger side. For a 100x50 frame at scale 2, that is
            // 200x100, so Glide is asked for 200x200.
            int size = (int) Math.max(frame.width * scaleX, frame.height * scaleY);

            Glide.with(getActivity()).load(imagePath).placeholder(R.color.black)
                    .override(size, size).into(imageView);

            frame.setDetails(imagePath, imageView);

            // Every tap selects this frame, but it also flips the strip. Tapping a second frame
            // while the strip is open selects that frame and hides the strip.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideRvFrames();
                 selectedFrame=frame;
                    if(filtercheck){
                        filterhorizontal.setVisibility(View.VISIBLE);
                        filtercheck=false;
                    }  else{
                        filterhorizontal.setVisibility(View.GONE);
                            filtercheck=true;

                    }
                }
            });

        }

        // Places the view at the frame's scaled offset inside frameLayoutChild.
        imageView.setX(frame.x * scaleX);
        imageView.setY(frame.y * scaleY);


        imageView.setLayoutParams(params);

        frameLayoutChild.addView(imageView);
    }


    /**
     * Slides the list down by its own height and skips the animation when it is already there.
     */
    private void hideRvFrames() {
        if (rvFrames.getTranslationY() != rvFrames.getHeight()) {
            rvFrames.animate().translationY(rvFrames.getHeight());
        }
    }

    /**
     * Makes the list visible if needed, then slides it back to a translation of 0.
     */
    private void showRvFrames() {
        if (rvFrames.getVisibility() != View.VISIBLE) {
            rvFrames.setVisibility(View.VISIBLE);
        }

        if (rvFrames.getTranslationY() != 0) {
            rvFrames.animate().translationY(0);
        }
    }

    @OnClick(R.id.btnClose)
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClose:
                // A translation of exactly 0 means the list is showing, so the button hides it;
                // any other value shows it.
                if (rvFrames.getTranslationY() == 0) {
                    hideRvFrames();
                } else {
                    showRvFrames();
                }

                break;
        }
    }




    /**
     * Adds the sticker chosen in StickerLayout, using stickerPosition as the mThumbIds index, and
     * makes it the one in edit mode.
     */
    private void addStickerView() {
        final StickerView stickerView = new StickerView(getActivity());
        // mThumbIds has 25 entries, so any stickerPosition outside 0 to 24 throws here.
        stickerView.setImageResource(mThumbIds[stickerPosition]);
        stickerView
                .setOperationListener(new StickerView.OperationListener() {
                    // Removes the sticker from both mViews and frameLayout, so the two stay in
                    // step.
                    @Override
                    public void onDeleteClick() {
                        mViews.remove(stickerView);
                        frameLayout.removeView(stickerView);
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        if (mCurrentEditTextView != null) {
                            mCurrentEditTextView.setInEdit(false);
                        }

                        // mCurrentView can't be null here: adding any sticker sets it, and nothing
                        // in this class sets it back to null.
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        mCurrentView.setInEdit(true);
                    }

                    // Moves the sticker to the end of mViews. For example, [A,B,C] with onTop(A)
                    // becomes [B,C,A]. The child order of frameLayout is not changed here.
                    @Override
                    public void onTop(StickerView stickerView) {
                        int position = mViews.indexOf(stickerView);
                        if (position == mViews.size() - 1) {
                            return;
                        }
                        StickerView stickerTemp = (StickerView) mViews
                                .remove(position);
                        mViews.add(mViews.size(), stickerTemp);
                    }
                });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        frameLayout.addView(stickerView, lp);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);

    }
    private void addBubble() {
        final BubbleTextView bubbleTextView = new BubbleTextView(getActivity(),
                Color.RED, 0);
        Bitmap bubbleBm = BitmapFactory.decodeResource(getActivity()
                .getResources(), R.mipmap.bubble_7_rb);
        // The bubble image is always scaled to 300x300 pixels, whatever the resource's size.
        bubbleBm = Bitmap.createScaledBitmap(bubbleBm,300,300, true);
        bubbleTextView.setImageResource1(bubbleBm);
        bubbleTextView
                .setOperationListener(new BubbleTextView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        mViews.remove(bubbleTextView);
                        frameLayout.removeView(bubbleTextView);
                    }

                    @Override
                    public void onEdit(BubbleTextView bubbleTextView) {
                        if (mCurrentView != null) {
                            mCurrentView.setInEdit(false);
                        }
                        // Dereferenced without a check, because adding a bubble sets
                        // mCurrentEditTextView and nothing here sets it back to null.
                        mCurrentEditTextView.setInEdit(false);
                        mCurrentEditTextView = bubbleTextView;
                        mCurrentEditTextView.setInEdit(true);
                    }

                    @Override
                    public void onClick(BubbleTextView bubbleTextView) {
                        mBubbleInputDialog.setBubbleTextView(bubbleTextView);
                        mBubbleInputDialog.show();
                    }

                    @Override
                    public void onTop(BubbleTextView bubbleTextView) {
                        // Same reordering as a sticker's onTop: the bubble moves to the end of
                        // mViews.
                        int position = mViews.indexOf(bubbleTextView);
                        if (position == mViews.size() - 1) {
                            return;
                        }
                        BubbleTextView bubbleTemp = (BubbleTextView) mViews
                                .remove(position);
                        mViews.add(mViews.size(), bubbleTemp);
                    }
                });

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        frameLayout.addView(bubbleTextView, lp);
        mViews.add(bubbleTextView);
        setCurrentEdit(bubbleTextView);

    }
    /**
     * Both overloads end edit mode on the current sticker and bubble before marking the new view,
     * so at most one of the two fields is the one in edit mode.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);

    }
    private void setCurrentEdit(BubbleTextView bubbleTextView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }

        mCurrentEditTextView = bubbleTextView;
        mCurrentEditTextView.setInEdit(true);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Results other than RESULT_OK are ignored, including a cancelled sticker pick.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {



                case 200:
                    addStickerView();
                    break;

            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Applies the mLut3D[mFilter] colour table off the main thread to the image of the frame
     * selected when the task was made. Runs share the m* fields, and AsyncTask.execute runs tasks
     * one after another.
     */
    class Background extends AsyncTask<Void, Void, Void> {
        /**
         * Captured when the task is constructed on the main thread, so a frame tapped later can't
         * redirect a task that is already queued.
         */
        final Frame frame = selectedFrame;

        @Override
        protected Void doInBackground(Void... params) {
            // The script is created once per context and reused; the allocations are made and
            // destroyed on every run.
            if (mScriptlut == null) {
                mScriptlut = ScriptIntrinsic3DLUT.create(mRs, Element.U8_4(mRs));
            }

            // Reloads the original photo from its path, so each filter is applied to the
            // unfiltered image and filters do not stack.
            Bitmap mBitmap = imageUtility.checkExifAndManageRotation(frame.imagePath, frame.width, frame.height);
            mOutputBitmap = Bitmap.createBitmap(mBitmap.getWidth(),
                    mBitmap.getHeight(), mBitmap.getConfig());
            mAllocIn = Allocation.createFromBitmap(mRs, mBitmap);
            mAllocOut = Allocation.createFromBitmap(mRs, mOutputBitmap);
            mLutBitmap = BitmapFactory.decodeResource(getResources(),
                    mLut3D[mFilter]);
            // The strip is read as w/h square tiles laid side by side, with each tile h pixels
            // wide. A 256x16 strip gives a cube size of 16.
            int w = mLutBitmap.getWidth();
            int h = mLutBitmap.getHeight();

            int redDim = w / h;
            int greenDim = w / h;
            int blueDim = w / h;
            int[] pixels = new int[w * h];
            int[] lut = new int[w * h];
            mLutBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            // Rearrange the LUT strip image into a 3D cube
            int index = 0;
            // Trace for a 256x16 strip: entry r=3, g=2, b=5 reads the pixel at x=3+5*16=83 and
            // y=2, which is pixels[2*256+83]. It lands at lut[(3*16+2)*16+5] because b changes
            // fastest, then g, then r.
            for (int r = 0; r < redDim; r++) {
                int i = r + (0 * w);
                for (int g = 0; g < greenDim; g++) {
                    int j = i + (g * w);
                    for (int b = 0; b < blueDim; b++) {
                        lut[index++] = pixels[j + (b * h)];
                    }
                }
            }

            Type.Builder tb = new Type.Builder(mRs, Element.U8_4(mRs));
            // The cube's three sides all equal w/h, so the loop above fills exactly redDim³
            // entries. For 256x16 that is 4096, which is w*h.
            tb.setX(redDim).setY(greenDim).setZ(blueDim);
            Type t = tb.create();
            mAllocCube = Allocation.createTyped(mRs, t);
            // Copies the packed ARGB ints straight into the U8_4 cube without checking the element
            // type.
            mAllocCube.copyFromUnchecked(lut);
            mScriptlut.setLUT(mAllocCube);
            // Maps each input pixel through the cube into mAllocOut, then copies the result back
            // into mOutputBitmap.
            mScriptlut.forEach(mAllocIn, mAllocOut);
            mAllocOut.copyTo(mOutputBitmap);
            // The allocations are destroyed on every run, while mScriptlut keeps its LUT reference
            // until the next setLUT call.
            mAllocIn.destroy();
            mAllocOut.destroy();
            mAllocCube.destroy();

            // Until onPostExecute runs, frame.bitmap holds the unfiltered decoded photo.
            frame.bitmap=mBitmap;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread, so it is the only place the frame's view is updated with
            // the filtered bitmap.
            frame.bitmap = mOutputBitmap;
            frame.imageView.setImageBitmap(frame.bitmap);
        }
    }

}
