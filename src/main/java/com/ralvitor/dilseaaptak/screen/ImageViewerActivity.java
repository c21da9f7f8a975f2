package com.ralvitor.dilseaaptak.screen;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvitor.dilseaaptak.R;

/**
 * Full-screen image of a post: CategoryAdapter hands it as JPEG bytes in "image", with
 * "isBitmap" set.
 */
public class ImageViewerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        if (getIntent().getBooleanExtra("isBitmap", false)) {
            byte[] image = getIntent().getByteArrayExtra("image");
            ((ImageView) findViewById(R.id.imgViewer)).setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
        }
    }
}
