package com.app.widget.dialog;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ShowContactDialogImageListener implements com.a.a.a.z {
    final ShowContactDialog dialog;
    final ImageView imageView;

    ShowContactDialogImageListener(ShowContactDialog dialog, ImageView imageView) {
        this.dialog = dialog;
        this.imageView = imageView;
    }

    @Override
    public void onErrorResponse(com.a.a.ac requestError) {
    }

    @Override
    public void onResponse(com.a.a.a.y imageResponse, boolean restored) {
        Bitmap bitmap = imageResponse.a();
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
