/*
 * Volley image listener that puts a loaded bitmap into an image view of the show-contact dialog.
 * Load errors are ignored.
 */
package com.app.widget.dialog;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ShowContactDialogImageListener implements com.android.volley.toolbox.ImageLoader.ImageListener {
    final ShowContactDialog dialog;
    final ImageView imageView;

    ShowContactDialogImageListener(ShowContactDialog dialog, ImageView imageView) {
        this.dialog = dialog;
        this.imageView = imageView;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError requestError) {
    }

    @Override
    public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer imageResponse, boolean restored) {
        Bitmap bitmap = imageResponse.getBitmap();
        // Volley can report a response before the image has loaded, with no bitmap yet, so only a
        // real bitmap replaces the image.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
