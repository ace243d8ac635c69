// Stand-in for GlideToVectorYou (com.github.corouteam:GlideToVectorYou), which no registry here
// serves: Glide fetches the SVG behind the Uri (with its caching; the file as it is, since an SVG has
// no pixel size to wait for), AndroidSVG draws it into a PictureDrawable, and the ImageView shows it
// with a software layer, as pictures need. A newer load into the same ImageView replaces an older one.
package com.github.twocoffeesoneteam.glidetovectoryou;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GlideToVectorYou {
    private GlideToVectorYou() {
    }

    public static void justLoadImage(Activity activity, Uri uri, ImageView imageView) {
        Glide.with(activity).asFile().load(uri).override(Target.SIZE_ORIGINAL).into(new CustomViewTarget<ImageView, File>(imageView) {
            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                try (InputStream in = new FileInputStream(resource)) {
                    SVG svg = SVG.getFromInputStream(in);
                    view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    view.setImageDrawable(new PictureDrawable(svg.renderToPicture()));
                } catch (IOException | SVGParseException e) {
                    Log.e("GlideToVectorYou", "Could not load the SVG of " + uri, e);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                Log.e("GlideToVectorYou", "Could not fetch " + uri);
            }

            @Override
            protected void onResourceCleared(Drawable placeholder) {
            }
        });
    }
}
