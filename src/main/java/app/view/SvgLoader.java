/*
 * Downloads SVG images over HTTP, rewrites their fill colors and turns them into PictureDrawables,
 * either passed to a callback or set as a menu icon. A single OkHttp client with a disk cache in
 * the app cache directory is created on the first fetch and kept in a static field shared by all
 * instances. Fetches run asynchronously, so the callback runs on an OkHttp worker thread, and it
 * runs only for a successful response that parses as SVG.
 */
package app.view;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import app.callbacks.DrawableCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SvgLoader {

    /**
     * Because this field is static, the context of the first fetch decides the cache directory
     * used by all later fetches.
     */
    private static OkHttpClient client;

    /**
     * Lines are joined without their line breaks, and closing the reader also closes the stream
     * that was passed in.
     */
    public static String readStream(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder builder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            builder.append(line);
        }
        reader.close();
        return builder.toString();
    }

    public void fetchRecoloredSvg(Context context, String svgUrl, final String color, final DrawableCallback callback) {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .cache(new Cache(context.getCacheDir(), 5191680L))
                    .build();
        }
        Request request = new Request.Builder().url(svgUrl).build();
        client.newCall(request).enqueue(new Callback() {
            // On a network failure the callback is never called.
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A non-2xx response is closed and ignored, and the callback is not called.
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                final InputStream inputStream = response.body().byteStream();
                String svgString = readStream(inputStream);
                // Replace every fill color in the SVG with the requested one
                svgString = svgString.replaceAll("fill:\\s*#[^;]+;", "fill:#" + color + ";");
                SVG svg;
                try {
                    svg = SVG.getFromString(svgString);
                } catch (SVGParseException e) {
                    // A body that is no SVG gives no icon; the callback is not invoked.
                    inputStream.close();
                    return;
                }
                PictureDrawable drawable = new PictureDrawable(svg.renderToPicture());
                // Both the recolored markup and the drawable are handed over.
                callback.onIconLoaded(svgString, drawable);
                inputStream.close();
            }
        });
    }

    public void setMenuIcon(MenuItem item, String svg, final String color) {
        // Recolor the SVG and force a 55x55 size for the menu icon
        svg = svg.replaceAll("fill:#[^;]+;", "fill:#" + color + ";");
        // Every integer width and height attribute is rewritten, including those on inner
        // elements, so width="24" becomes width="55". A value with a unit, such as "24px", does
        // not match.
        svg = svg.replaceAll("width=\"\\d+\"", "width=\"55\"");
        svg = svg.replaceAll("height=\"\\d+\"", "height=\"55\"");

        SVG svgObject;
        try {
            svgObject = SVG.getFromString(svg);
        } catch (SVGParseException e) {
            // Malformed markup reaches the caller as an unchecked exception.
            throw new RuntimeException(e);
        }
        PictureDrawable drawable = new PictureDrawable(svgObject.renderToPicture());
        item.setIcon(drawable);
    }
}
