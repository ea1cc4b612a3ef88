// Stand-in for Matisse's picker screen (com.zhihu.matisse): a grid of the device's images plus the camera; returns the chosen paths.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zhihu.matisse.filter.Filter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One screen holding a done button over a grid, with no album list or preview as in the library;
 * it lists images from MediaStore, puts a camera cell first when capture is on, and returns the
 * chosen or captured file paths.
 */
public class MatisseActivity extends Activity {
    static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    private static final int REQUEST_CAPTURE = 1;

    private SelectionCreator spec;
    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private File captureFile;
    private BaseAdapter adapter;
    private Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        spec = SelectionCreator.current;
        if (spec != null && spec.themeId != 0) {
            setTheme(spec.themeId);
        }
        super.onCreate(savedInstanceState);
        if (spec == null) {   // process restarted: the settings are gone
            finish();
            return;
        }
        if (spec.orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            setRequestedOrientation(spec.orientation);
        }
        if (spec.onlyCapture) {
            capture();
            return;
        }
        loadImages();
        int cell = spec.gridExpectedSize > 0 ? spec.gridExpectedSize : (int) (120 * getResources().getDisplayMetrics().density);
        GridView grid = new GridView(this);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth(cell);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size() + (spec.capture ? 1 : 0);
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout view = new FrameLayout(MatisseActivity.this);
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cell));
                TextView badge = new TextView(MatisseActivity.this);
                int index = position - (spec.capture ? 1 : 0);
                if (index < 0) {
                    badge.setText("拍照");
                    badge.setGravity(Gravity.CENTER);
                    view.addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    return view;
                }
                ImageView image = new ImageView(MatisseActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (spec.imageEngine != null) {
                    spec.imageEngine.loadThumbnail(MatisseActivity.this, (int) (cell * spec.thumbnailScale), image, Uri.fromFile(new File(images.get(index))));
                }
                int order = selected.indexOf(images.get(index));
                if (order >= 0) {
                    badge.setText(spec.countable ? String.valueOf(order + 1) : "✓");
                    badge.setTextColor(Color.WHITE);
                    badge.setBackgroundColor(0x99000000);
                    view.addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
                }
                return view;
            }
        };
        grid.setAdapter(adapter);
        // A tap on a cell toggles its selection in this stub, while the library opens a preview on
        // a tap and toggles only through the cell's check box.
        grid.setOnItemClickListener((parent, view, position, id) -> {
            int index = position - (spec.capture ? 1 : 0);
            if (index < 0) {
                capture();
            } else {
                toggle(images.get(index));
            }
        });
        done = new Button(this);
        done.setOnClickListener(v -> finishWith(selected));
        updateDone();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /**
     * The device's images of the chosen types, newest first.
     */
    private void loadImages() {
        List<String> types = new ArrayList<>();
        for (MimeType type : spec.mimeTypes) {
            types.add(type.mimeTypeName);
        }
        String where = MediaStore.Images.Media.MIME_TYPE + " IN (" + TextUtils.join(",", Collections.nCopies(types.size(), "?")) + ")";
        // Only MediaStore.Images is queried, so video types in the chosen set list nothing, unlike
        // the library, which lists videos as well.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, where, types.toArray(new String[0]), MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
        }
    }

    private void toggle(String path) {
        if (!selected.remove(path)) {
            for (Filter filter : spec.filters) {
                String cause = filter.filter(this, path);
                if (cause != null) {
                    Toast.makeText(this, cause, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (selected.size() >= spec.maxSelectable) {
                Toast.makeText(this, "最多只能选择" + spec.maxSelectable + "张", Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        done.setText("确定(" + selected.size() + "/" + spec.maxSelectable + ")");
        done.setEnabled(!selected.isEmpty());
    }

    private void capture() {
        File dir = new File(spec.captureStrategy.directory);
        dir.mkdirs();
        captureFile = new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, spec.captureStrategy.authority, captureFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode == RESULT_OK) {
            if (spec.captureStrategy.isPublic) {
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{captureFile.getPath()}, null, null);
            }
            ArrayList<String> paths = new ArrayList<>();
            paths.add(captureFile.getPath());
            finishWith(paths);
        } else {
            captureFile.delete();
            if (spec.onlyCapture) {
                finish();
            }
        }
    }

    private void finishWith(ArrayList<String> paths) {
        // Only the paths extra is set in this stub; the library also returns the chosen content
        // Uris in a second extra.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths));
        finish();
    }
}
