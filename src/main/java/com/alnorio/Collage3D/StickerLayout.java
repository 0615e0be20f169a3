/*
 * Shows a grid of face stickers built from PhotoMagezineFrag.mThumbIds and reports the one picked.
 * Each FaceStickers gets the same resource id for both constructor arguments and draws itself into
 * a recycled grid_item image view. A tap stores the grid position in the static
 * PhotoMagezineFrag.stickerPosition, sets RESULT_OK and closes the screen.
 */
package com.alnorio.Collage3D;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.alnorio.Collage3D.model.FaceStickers;

import java.util.ArrayList;

/**
 * The sticker picker: a tap puts the face's index in PhotoMagezineFrag.stickerPosition and returns
 * RESULT_OK.
 */
public class StickerLayout extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        ArrayList<FaceStickers> faces = new ArrayList<>();
        for (int face : PhotoMagezineFrag.mThumbIds) {
            faces.add(new FaceStickers(face, face));
        }
        GridView gridView = (GridView) findViewById(R.id.gridView);
        // The resource id 0 is never used, because getView inflates grid_item itself instead of
        // leaving that to ArrayAdapter.
        gridView.setAdapter(new ArrayAdapter<FaceStickers>(this, 0, faces) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = (ImageView) convertView;
                if (image == null) {
                    image = (ImageView) getLayoutInflater().inflate(R.layout.grid_item, parent, false);
                }
                getItem(position).setImage(image, StickerLayout.this);
                return image;
            }
        });
        // Leaving without a tap keeps the platform's default RESULT_CANCELED and leaves
        // stickerPosition unchanged.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position equals the index into mThumbIds, since the faces were added in that
                // order. For example, tapping the third cell stores 2.
                PhotoMagezineFrag.stickerPosition = position;
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }
}
