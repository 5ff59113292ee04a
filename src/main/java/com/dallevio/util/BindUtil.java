package com.dallevio.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.FragmentActivity;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.CompshopApplication;
import com.dallevio.model.Offer;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.ui.fx.CircleTransform;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;

@SuppressWarnings("deprecation")
public class BindUtil {

    public static String SIZE_SMALL = "small";
    public static String SIZE_LARGE = "large";
    public static String SIZE_MEDIUM = "medium";

    /**
     * Sets the image in one of three ways. An empty url shows a placeholder, and a slow or missing
     * connection shows the error state without a request. Otherwise the url is requested. A null
     * imgView does nothing. progressBar and textViewError may be null, and contentDescription is
     * applied only when non-empty.
     */
    public static void setImage(final ImageView imgView, String url, final Context context, final ProgressBar progressBar, final TextView textViewError, final int resIdError, int imageType, final String size, final String contentDescription) {
        int defaultResId = R.drawable.img_no_image_product_detail;

        if (imgView == null) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

            // Special categories use a placeholder drawable named after the category id and size
            if (imageType == 9575) {
                String stringResId;

                if (TextUtils.isEmpty(size)){
                    // With imageType 9575 and no size this looks up "img_placeholder_9575_medium".
                    // With size "large" the lookup is "img_placeholder_9575_large".
                    stringResId = String.format("img_placeholder_%d_%s", imageType, SIZE_MEDIUM);
                }
                else{
                    stringResId = String.format("img_placeholder_%d_%s", imageType, size);
                }

                defaultResId = context.getResources().getIdentifier(stringResId, "drawable", context.getPackageName());
            }

            // A resIdError of zero or less falls back to the default drawable. For imageType 9575,
            // getIdentifier returns 0 when no drawable has the built name.
            imgView.setImageResource((resIdError <= 0) ? defaultResId : resIdError);
        } else if (!ConnectivityUtil.isConnectedFast(context)) {

            // No request is made here. With an error view, that view is shown and the image
            // hidden; without one, the list placeholder is set.
            if (progressBar != null) {
                progressBar.setVisibility(View.INVISIBLE);
            }

            if (textViewError == null) {
                imgView.setImageResource(R.drawable.img_placeholder_product_list);
            } else {
                textViewError.setVisibility(View.VISIBLE);
                imgView.setVisibility(View.INVISIBLE);
            }

            if (contentDescription != null && !TextUtils.isEmpty(contentDescription)) {
                imgView.setContentDescription(contentDescription);
            }
        } else {

            // The callbacks hold the views only weakly, so a pending load does not keep them from
            // being collected. This is why each callback checks get() for null before use.
            final WeakReference<ProgressBar> progressBarRef = new WeakReference<ProgressBar>(progressBar);
            final WeakReference<TextView> textViewErrorRef = new WeakReference<TextView>(textViewError);
            final WeakReference<ImageView> imgViewRef = new WeakReference<ImageView>(imgView);

            RequestCreator requestCreator = Picasso.with(context).load(url).error(R.drawable.img_no_image_product_detail);

            // Flag the request to center crop; not allowed once center inside is set
            requestCreator.fit().centerCrop();

            requestCreator.into(imgView, new Callback() {

                @Override
                public void onSuccess() {
                    // Visibility is restored because the offline branch or an earlier error may
                    // have left this view hidden.
                    if (imgViewRef.get() != null) {
                        imgViewRef.get().setVisibility(View.VISIBLE);
                    }

                    if (progressBarRef.get() != null) {
                        progressBarRef.get().setVisibility(View.INVISIBLE);
                    }

                    if (textViewErrorRef.get() != null) {
                        textViewErrorRef.get().setVisibility(View.GONE);
                    }

                    if (contentDescription != null && imgViewRef.get() != null && !TextUtils.isEmpty(contentDescription)) {
                        imgViewRef.get().setContentDescription(contentDescription);
                    }

                }

                @Override
                public void onError() {
                    if (progressBarRef.get() != null) {
                        progressBarRef.get().setVisibility(View.INVISIBLE);
                    }

                    // The error text replaces the image only when both views are still present.
                    // Without an error view, a positive resIdError is shown instead.
                    if (textViewErrorRef.get() != null && imgViewRef.get() != null) {
                        textViewErrorRef.get().setVisibility(View.VISIBLE);
                        imgViewRef.get().setVisibility(View.INVISIBLE);
                    }

                    if (textViewErrorRef.get() == null && imgViewRef.get() != null && resIdError > 0) {
                        imgViewRef.get().setImageResource(resIdError);
                    }

                }

            });
        }

    }

    /**
     * Set image from url
     *
     * @param imgView the imageView to set the image.
     * @param url     The image url.
     * @param context current context.
     */
    public static void setImage(ImageView imgView, String url, Context context) {
        // No callback is passed, so none of the progress, error or description handling of the
        // other overloads happens here.
        Picasso.with(context).load(url).into(imgView, null);
    }

    /**
     * Set image from url.
     *
     * @param imgView        the imageView to set the image.
     * @param url            The image url.
     * @param context        current context.
     * @param textViewError  A messages when the image is not available
     * @param contentDesc    A description of image
     */
    public static void setImage(ImageView imgView, String url, Context context, TextView textViewError, String contentDesc) {
        // imageType 0 skips the special-category placeholder, and resIdError 0 uses the default
        // drawable.
        BindUtil.setImage(imgView, url, context, null, textViewError, 0, 0, null, contentDesc);
    }

    /**
     * Set image from url.
     *
     * @param imgView     The imageView to set the image.
     * @param url         The image url.
     * @param context     current context.
     * @param contentDesc A description of image

     */
    public static void setImage(ImageView imgView, String url, Context context, String contentDesc) {
        BindUtil.setImage(imgView, url, context, null, null, 0, 0, null, contentDesc);
    }

    /**
     * Set image from url.
     *
     * @param imgView     The imageView to set the image.
     * @param url         The image url.
     * @param context     current context.
     * @param progressBar The progress bar.
     * @param contentDesc A description of image

     */
    public static void setImage(ImageView imgView, String url, Context context, ProgressBar progressBar, String contentDesc) {
        setImage(imgView, url, context, progressBar, null, 0, 0, null, contentDesc);
    }

    /**
     * Set background image from url.
     *
     * @param imgView     The imageView to set the image.
     * @param url         The image url.
     * @param context     current context.
     * @param progressBar The progress bar.
     * @param specialCategId The image type
     * @param contentDesc A description of image

     */
    public static void setImageSpecialCategs(ImageView imgView, String url, Context context, ProgressBar progressBar, int specialCategId, String contentDesc){

        setImage(imgView, url, context, progressBar, null, 0, specialCategId, null, contentDesc);

    }

    /**
     * Set image from url
     * @param imgView     The imageView to set the image.
     * @param url     The image url.
     * @param context     current context.
     * @param progressBar The progress bar.
     * @param nameCateg the CategoryName
     * @param labelNameCateg labelName
     */

    public static void setImageCategInit(ImageView imgView, String url, Context context, final ProgressBar progressBar, final String nameCateg, final TextView labelNameCateg){
        // progressBar and labelNameCateg are used in the callbacks without null checks, and they
        // are held strongly until the load ends. The label is filled only on success.
        final int defaultResID = R.drawable.img_no_image_product_detail;
        Picasso.with(context).load(url).error(defaultResID)
                .into(imgView, new Callback() {
                    @Override
                    public void onSuccess() {
                        labelNameCateg.setText(nameCateg);
                        progressBar.setVisibility(ProgressBar.INVISIBLE);
                        labelNameCateg.setContentDescription(nameCateg);
                    }

                    @Override
                    public void onError() {
                        progressBar.setVisibility(ProgressBar.INVISIBLE);
                    }
                });
    }

    /**
     * Set background image from url.
     *
     * @param imgView        The imageView to set the image.
     * @param url            The image url.
     * @param context        current context.
     * @param progressBar    The progress bar.
     * @param specialCategId The image type
     * @param size           The image size
     * @param contentDesc    A description of image
     */
    public static void setImageSpecialCategs(ImageView imgView, String url, Context context, ProgressBar progressBar, int specialCategId, String size, String contentDesc) {
        setImage(imgView, url, context, progressBar, null, 0, specialCategId, size, contentDesc);
    }


    /**
     * Set image from url.
     *
     * @param imgView   The Target to set the image.
     * @param url        The image url.
     * @param context    current context.
     * @param errorRes   The error resource
     * @param placeholderRes The placeholder resource
     */
    public static void setImage(Target imgView, String url, Context context, int errorRes, int placeholderRes) {

        // A null target or an empty url returns without starting a request.
        if (imgView == null || TextUtils.isEmpty(url)) {
            return;
        }

        Picasso requestCreator = Picasso.with(context);

        // Placeholder and error image are applied only when both values are positive. If either is
        // zero or less, neither is applied.
        if (errorRes <= 0 || placeholderRes <= 0) {
            requestCreator.load(url).into(imgView);
        }
        else{
            requestCreator.load(url).placeholder(placeholderRes).error(errorRes).into(imgView);
        }
    }

    /**
     * Set image from url.
     *
     * @param imgView     The imageView to set the image.
     * @param url         The image url.
     * @param context     current context.
     * @param progressBar The progress bar.
     * @param resIdError  The resource id error
     * @param contentDesc A description of image
     */
    public static void setImage(ImageView imgView, String url, Context context, ProgressBar progressBar, int resIdError, String contentDesc) {
        setImage(imgView, url, context, progressBar, null, resIdError, 0, null, contentDesc);
    }

    /**
     * Set image from url.
     *
     * @param imgView The imageView to set the image.
     * @param url     The image url.
     * @param context current context.
     */
    public static void setImageProductGallery(final ImageView imgView, String url, Context context, final ProgressBar progressBar, final String contentDesc) {
        if (imgView == null) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            imgView.setImageResource(R.drawable.img_placeholder_product_gallery);
        } else {
            Picasso.with(context).load(url)
                    .placeholder(R.drawable.img_placeholder_product_gallery)
                    .error(R.drawable.img_placeholder_product_gallery)
                    .into(imgView, new Callback() {

                        @Override
                        public void onSuccess() {
                            imgView.setVisibility(View.VISIBLE);

                            if (progressBar != null) {
                                progressBar.setVisibility(View.INVISIBLE);
                            }

                            if (contentDesc != null && !TextUtils.isEmpty(contentDesc)) {
                                imgView.setContentDescription(contentDesc);
                            }

                        }

                        @Override
                        public void onError() {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }

                    });
        }

    }

    /**
     * Set image from url.
     * @param imgView        The imageView to set the image.
     * @param url            The image url.
     * @param context        current context.
     * @param contentDesc    A description of image
     */
    public static void setCircleImage(ImageView imgView, String url, Context context, String contentDesc){
        setCircleImage(imgView, url, context, 0, 0, contentDesc);
    }

    /**
     * Set image from url.
     * @param imgView        The imageView to set the image.
     * @param url            The image url.
     * @param context        current context.
     * @param errorRes       The error resource
     * @param placeholderRes The placeholder resource
     * @param contentDesc    A description of image
     */
    public static void setCircleImage(ImageView imgView, String url, Context context, int errorRes, int placeholderRes, String contentDesc) {

        // A border width of 0 means no border. Note that borderColor comes before borderWidth in
        // the argument list.
        setCircleImage(imgView, url, context, errorRes, placeholderRes, contentDesc, 0, 0);

    }

    /**
     * Set image from url.
     * @param imgView        The imageView to set the image.
     * @param url            The image url.
     * @param context        current context.
     * @param errorRes       The error resource
     * @param placeholderRes The placeholder resource
     * @param contentDesc    A description of image
     * @param borderWidth    Border width
     * @param borderColor    Border color
     */
    public static void setCircleImage(ImageView imgView, String url, Context context, int errorRes, int placeholderRes, String contentDesc, int borderColor, float borderWidth) {

        if (imgView == null || TextUtils.isEmpty(url)) {
            return;
        }

        Picasso requestCreator = Picasso.with(context);

        CircleTransform circleTransform;

        // borderColor is used only when borderWidth is positive; otherwise the transform has no
        // border.
        if (borderWidth > 0) {
            circleTransform = new CircleTransform(borderColor, borderWidth);
        }
        else{
            circleTransform = new CircleTransform();
        }

        // As in the other overload, the two images take effect only when both ids are positive.
        if (errorRes <= 0 || placeholderRes <= 0) {
            requestCreator.load(url).transform(circleTransform).into(imgView, null);
        }
        else{
            requestCreator.load(url).placeholder(placeholderRes).error(errorRes).transform(circleTransform).into(imgView, null);
        }

        // The description is set at once rather than after the load, so it applies even if the
        // load fails.
        if (contentDesc != null && !TextUtils.isEmpty(contentDesc)) {
            imgView.setContentDescription(contentDesc);
        }
    }

    /**
     * Set image to drawable from array
     * @param imgView            The imageView to set the image.
     * @param typedArray         The typedArray to set the image.
     * @param position           The position drawable to set the image.
     * @param contentDescription A description of image
     */
    public static void setImageResourceFromArray(ImageView imgView, TypedArray typedArray, float position, String contentDescription) {

        if (imgView == null || position < 0) {
            return;
        }

        if (contentDescription != null && !TextUtils.isEmpty(contentDescription)){
            imgView.setContentDescription(contentDescription);
        }

        // The float position is truncated, so 2.7 reads index 2. typedArray must not be null.
        imgView.setImageDrawable(typedArray.getDrawable((int) position));
    }

    /**
     * Method responsible for generated a margin top in the first item.
     * @param convertView The item view.
     * @param context     current context.
     * @param position    The index of item in the adapter.
     */
    public static void addMarginTopOnFirstItem(View convertView, Context context, int position) {
        addMarginTopOnFirstItem(convertView, context, position, 0);
    }

    /**
     * Method responsible for generated a margin top in the first item.
     * @param convertView The item view.
     * @param context     current context.
     * @param position    The index of item in the adapter.
     * @param resId       The resource id
     */
    public static void addMarginTopOnFirstItem(View convertView, Context context, int position, int resId) {

        float marginTop;

        // A resId of zero or less uses R.dimen.margin_first_card_view.
        if (resId > 0)
            marginTop = context.getResources().getDimension(resId);
        else
            marginTop = context.getResources().getDimension(R.dimen.margin_first_card_view);

        float left = 0.0F * context.getResources().getDisplayMetrics().density;
        float top = marginTop;
        float right = 0.0F * context.getResources().getDisplayMetrics().density;
        float bottom = 0.0F * context.getResources().getDisplayMetrics().density;

        if (position == 0) {
            convertView.setPadding((int) left, (int) top, (int) right, (int) bottom);
        } else {
            // Rows other than the first get top padding 0. This also clears padding left on a
            // recycled view that was used for the first row. Left, right and bottom padding are
            // always 0.
            convertView.setPadding((int) left, (int) 0, (int) right, (int) bottom);
        }
    }

    /**
     * Method responsible for wrapper the password
     * @param password       The edit text to apply the transformation method.
     * @param showPassword   Boolean true of false
     */
    public static void showHidePassword(EditText password, boolean showPassword) {
        password.setTransformationMethod(showPassword ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Moves the caret to the end of the text after the transformation is switched.
        Selection.setSelection(password.getText(), password.getText().length());
    }

    /**
     * Method responsible for start the Chrome Custom Tabs
     *
     * @param context Current context.
     * @param url     The url
     */
    public static void startChromeTab(Context context, String url) {
        boolean result = false;

        // Falls back to the in-app web view, with the browser menu enabled, when context is not a
        // FragmentActivity or launchUrl returns false.
        if (context instanceof FragmentActivity) {
            result = CompshopApplication.instance.launchUrl((FragmentActivity) context, url);
        }

        if (!result) {
            startWebView(context, url, null, true, null);
        }
    }

    /**
     * Opens the web view for a result. The browser menu is always off here.
     */
    public static void startWebView(FragmentActivity activity, String url, String title, String webViewGenericAction, int requestCode) {
        SearchResponse searchResponse = new SearchResponse();
        searchResponse.setType("webview");
        searchResponse.setUrl(url);
        searchResponse.setOpenBrowserMenu(false);
        searchResponse.setWebViewGenericAction(webViewGenericAction);
        searchResponse.setTitleActionbar(title);

        FlowUtil.nextForResult(activity, searchResponse, requestCode);
    }

    public static void startWebView(Context context, String url, int idRes) {

        String title = null;

        // An idRes of zero or less leaves the title null, so no action bar title is set.
        if (idRes > 0){
            title = context.getResources().getString(idRes);
        }

        startWebView(context, url, title, false, null);
    }

    public static void startWebView(Context context, String url, String titleResp) {
        startWebView(context, url, titleResp, false, null);
    }

    public static void startWebView(Context context, String url, String titleResp, boolean openBrowserMenu, Offer offer) {
        SearchResponse searchResponse = new SearchResponse();
        searchResponse.setType("webview");
        searchResponse.setUrl(url);
        searchResponse.setOpenBrowserMenu(openBrowserMenu);

        if (offer != null) {
            searchResponse.setOffer(offer);
        }

        // A null or empty title and a null offer are left unset on the response.
        if (!TextUtils.isEmpty(titleResp)) {
            searchResponse.setTitleActionbar(titleResp);
        }

        FlowUtil.next(context, searchResponse);

    }

}
