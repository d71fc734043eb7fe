package com.teltalia.whitelabel.lib.ui.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageButton;

import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.common.dialogs.InfoWebViewAlertDialog;
import com.teltalia.whitelabel.lib.domain.ConstantSettings;
import com.teltalia.whitelabel.lib.domain.Environment;
import com.teltalia.whitelabel.lib.models.WhiteLabelImage;

/**
 * Shared helpers of the screens: image urls, the station's title bar colour, sizes and bitmaps.
 */
public final class UIUtils
{
    private UIUtils()
    {
    }

    /**
     * Url of a white-label image of the given type, "" when there is none to show.
     */
    public static String buildImageUrl(Context context, WhiteLabelImage.ImageType type, int imageId)
    {
        if (type == null || imageId <= 0)
        {
            return "";
        }
        return join(Environment.getBaseUrl(), "v3/images/" + imageId + "?type=" + type.name());
    }

    /**
     * Url of an on-demand thumbnail, "" when there is none to show.
     */
    public static String buildDwidioImageUrl(Context context, String imageId)
    {
        return imageId == null || imageId.length() == 0 ? "" : join(Environment.getBaseDwidioUrl(), "api/2.0/images/" + imageId + "/");
    }

    private static String join(String base, String path)
    {
        return base + (base.endsWith("/") ? "" : "/") + path;
    }

    /**
     * A dimension resource in sp, for TextView.setTextSize(COMPLEX_UNIT_SP, ...).
     */
    public static float calculateSizeFromDimension(int dimenRes, Context context)
    {
        Resources res = context.getResources();
        return res.getDimension(dimenRes) / res.getDisplayMetrics().scaledDensity;
    }

    public static int getTitleBarColor()
    {
        return ConstantSettings.getConfiguration() == null ? Color.parseColor("#555555")
                : Color.parseColor(ConstantSettings.getConfiguration().getTitleBarColor());
    }

    public static void colorPlayButton(ImageButton button)
    {
        button.setColorFilter(getTitleBarColor(), PorterDuff.Mode.SRC_ATOP);
    }

    public static void setToTitleBarColor(View view)
    {
        view.setBackgroundColor(getTitleBarColor());
    }

    /**
     * Colours the widget title bar found in (or being) the given view.
     */
    public static void setBackgroundWidgetTitleBar(View view)
    {
        setToTitleBarColor(view.findViewById(R.id.widget_title_bar));
    }

    public static void openWebViewPopup(Context context, String url)
    {
        InfoWebViewAlertDialog.createInstance(context, "", url).show();
    }

    /**
     * Decodes a resource scaled down by a power of two to about the requested size.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = 1;
        while (reqWidth > 0 && reqHeight > 0 && options.outWidth / (options.inSampleSize * 2) >= reqWidth
                && options.outHeight / (options.inSampleSize * 2) >= reqHeight)
        {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
