/*
 * Stores five image views and an int array, and on each click passes all of them plus the clicked
 * view to the static IncidenciasSinValorarCallback.marcarEstrellas.
 */
package com.dornenor.miriego.activity;

import android.view.View;
import android.widget.ImageView;

// Forwards clicks to the handler in MainActivity's response callback together with the captured images and values
public final class MainImagesClickListener implements View.OnClickListener {
    /**
     * The values array is stored by reference, not copied, so changes made to it after
     * construction are seen on later clicks.
     */
    public MainImagesClickListener(ImageView firstImage, ImageView secondImage, ImageView thirdImage, ImageView fourthImage, ImageView fifthImage, int[] values) {
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.values = values;
    }

    @Override
    public final void onClick(View view) {
        // The fields are read at click time, and the clicked view is passed as the last argument.
        IncidenciasSinValorarCallback.marcarEstrellas(this.firstImage, this.secondImage, this.thirdImage, this.fourthImage, this.fifthImage, this.values, view);
    }

    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final ImageView fourthImage;
    public final ImageView fifthImage;
    public final int[] values;
}
