/*
 * Pages through product images as zoomable PhotoViews, one per entry of the activity's static
 * imagesList, loading each large image through BindUtil with the activity's shared progress bar.
 * Tapping any image fades the activity's overlay container out or back in and records the choice
 * in tapHidden. The matrix listener reads that flag, so returning to scale 1 shows the overlay
 * again unless the user hid it, and a zoomed image re-hides it after a tap-hide. The count comes
 * from activity.imagesListSize, which the activity must fill before attaching this adapter.
 */
package com.dallevio.ui.activity;

import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import com.dallevio.util.BindUtil;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

class GalleryPagerAdapter extends PagerAdapter {
    final ProductGalleryActivity activity;
    private ProgressBar progressBar;
    // true when the user hid the overlay content by tapping the image
    boolean tapHidden = false;

    public GalleryPagerAdapter(ProductGalleryActivity activity,ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public int getCount() {
        // Set by the activity's getDataFromIntent, which runs before bindValues creates this
        // adapter.
        return activity.imagesListSize;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
    	final PhotoView view = new PhotoView(container.getContext());
    	// Position indexes the static list directly, so getCount and the list must stay the same
    	// size.
    	BindUtil.setImageProductGallery(view, ProductGalleryActivity.imagesList.get(position).getLarge(), activity, progressBar, BindUtil.SIZE_LARGE);       
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {            
            @Override
            public void onViewTap(View view, float x, float y) {            	
                if (activity.containerContent.getVisibility() == View.VISIBLE) {
                    activity.containerContent.startAnimation(AnimationUtils.loadAnimation(activity,
                            android.R.anim.fade_out));
                    activity.containerContent.setVisibility(View.INVISIBLE);
                    tapHidden = true;                
                } else {
                    activity.containerContent.startAnimation(AnimationUtils.loadAnimation(activity,
                            android.R.anim.fade_in));
                    activity.containerContent.setVisibility(View.VISIBLE);
                    tapHidden = false;                 
                }
                Log.d("Gallery.onViewTap","tap hidden text "+tapHidden);
            }
        });
        
        view.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener() {			
			@Override
			public void onMatrixChanged(RectF rect) {				
				// An exact float comparison: only a view at exactly 1f counts as unzoomed.
				if(view.getScale() == 1f){
					if(!tapHidden){
						activity.containerContent.setVisibility(View.VISIBLE);
						Log.d("Gallery.onMatrixChanged","moving gallery "+ view.getScale());
					}
				}else{
					// At any zoom other than 1, the overlay is forced hidden only if the user hid
					// it by tapping; otherwise it stays as it is.
					if(tapHidden){         
	              	 activity.containerContent.setVisibility(View.INVISIBLE);
					}
				}				
			}
		});
        
        return view;
    }    
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the PhotoView returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, matching what instantiateItem returns.
        return view == object;
    }
}
