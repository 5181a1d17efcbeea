package com.zenvavo.shijianlin.Request;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;
import java.net.MalformedURLException;

/**
 * Glide's image loads go where {@link RequestThread#url} sends requests: to the base in the system
 * property "shijianlin.server" when that is set. Declared in the manifest, as Glide 3.7 finds modules.
 */
public class ServerGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        glide.register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                return new HttpUrlGlideUrlLoader() {
                    @Override
                    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
                        try {
                            return super.getResourceFetcher(new GlideUrl(RequestThread.url(model.toStringUrl())), width, height);
                        } catch (MalformedURLException e) {
                            // Glide's own fetcher fails the load of a URL it can't read.
                            return super.getResourceFetcher(model, width, height);
                        }
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }
}
