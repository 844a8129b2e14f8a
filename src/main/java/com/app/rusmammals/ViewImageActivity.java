package com.app.rusmammals;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

/**
 * Shows one photo (extra "image", its path). Deleting it finishes with result 55 and the same
 * "image" extra, so the editor drops it from the entry.
 */
public class ViewImageActivity extends BaseActivity {
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        path = getIntent().getStringExtra("image");
        ImageView imageView = findViewById(R.id.icon_image);
        imageView.setImageBitmap(rotateBitmap(readPictureDegree(path), BitmapFactory.decodeFile(path)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.entry_menu_editor, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            setResult(55, new Intent().putExtra("image", path));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
