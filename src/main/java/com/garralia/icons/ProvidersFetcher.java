/*
 * Fetches the provider configuration as XML over HTTP with OkHttp. fetchProviders takes the URL
 * from UrlConfig and headers from buildRequestHeaders, runs the call synchronously on a client
 * built lazily once per fetcher, and returns the body text only for a 200 response with an XML
 * content type. A 204 response returns null quietly; any other status and any non-XML type are
 * reported through ErrorReporter and also return null. The response is closed on every path after
 * it is received.
 */
package com.garralia.icons;

import android.content.Context;
import android.os.Build;

import java.util.concurrent.TimeUnit;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ProvidersFetcher {
    public final String fetchProviders(boolean test) throws Throwable {
        // execute blocks the calling thread, so this belongs off the Android main thread; a
        // network failure throws IOException here, before the try, when there is no response yet
        // to close.
        Response response = getClient().newCall(new Request.Builder()
            .headers(buildRequestHeaders())
            .url(UrlConfig.buildProviderUrl(test))
            .build()
        ).execute();
        boolean closed = false;
        try {
            // Example: a 404 is reported and yields null; a 204 passes this check and returns null
            // on the next line without a report.
            if (response.code() != 200 && response.code() != 204) {
                ErrorReporter.report(this, new ProviderErrorMessage(response));
                return null;
            }
            if (response.code() == 204) {
                return null;
            }
            ResponseBody body = response.body();
            MediaType contentType = body.contentType();
            // Rebuilding only type/subtype drops parameters, so "text/xml; charset=utf-8" still
            // matches "text/xml". A missing Content-Type leaves null, which fails the check below.
            String contentTypeStr = contentType != null
                ? "" + contentType.type() + '/' + contentType.subtype()
                : null;

            if (contentTypeStr != null && (Intrinsics.areEqual(contentTypeStr, "text/xml")
                || Intrinsics.areEqual(contentTypeStr, "application/xml"))) {
                // string() reads the whole body into memory, decoding with the charset from
                // Content-Type or UTF-8 by default; the body can be consumed only once.
                return body.string();
            }
            // A missing content type is reported as "type=null".
            ErrorReporter.report(this, new NonXmlPageMessage(contentTypeStr));
            return null;
        } catch (Exception e) {
            // close quietly so that the original failure is the one thrown
            closed = true;
            if (response != null) {
                try {
                    response.close();
                } catch (Exception ignored) {
                }
            }
            throw e;
        } finally {
            // The flag stops a second close after the catch block has already closed the response;
            // on every normal return this is where it closes.
            if (!closed && response != null) response.close();
        }
    }

    /**
     * The context is kept only for the advertising id lookup in buildRequestHeaders.
     */
    public ProvidersFetcher(Context context) {
        this.context = context;
        // Kotlin's default lazy mode is synchronized, so concurrent first calls to getClient build
        // a single client.
        this.clientDelegate = LazyKt.lazy(ClientFactory.INSTANCE);
    }

    final Headers buildRequestHeaders() {
        Headers.Builder builder = new Headers.Builder();
        builder = HeaderHelper.addHeader(builder, "Accept-Language", DeviceInfo.getLanguage());
        builder = HeaderHelper.addHeader(builder, "Accept", "text/xml; application/xml");
        builder = HeaderHelper.addHeader(builder, "X-Device-Model", Build.MODEL);
        builder = HeaderHelper.addHeader(builder, "X-Device-Brand", Build.BRAND);
        builder = HeaderHelper.addHeader(builder, "X-Device-Manufacturer", Build.MANUFACTURER);
        builder = HeaderHelper.addHeader(builder, "X-Accept-Providers", "config,fan");
        builder = HeaderHelper.addHeader(builder, "X-Install-Days", String.valueOf(DeviceInfo.getInstallDays()));

        // an empty advertising id is sent as no id at all
        AdIdHelper.AdInfo adInfo = AdIdHelper.getAdInfo(context);
        String adId;
        // Trace: no AdInfo gives null, a null id becomes "" and then null, and an id "abc" passes
        // through unchanged.
        if (adInfo == null) {
            adId = null;
        } else {
            adId = adInfo.getId();
            if (adId == null) {
                adId = "";
            }
            if (adId.length() == 0) {
                adId = null;
            }
        }
        builder = HeaderHelper.addHeader(builder, "X-AAID", adId);
        // The default "" means the header gets an empty string, not null, when the http.agent
        // property is unset.
        builder = HeaderHelper.addHeader(builder, "X-Original-User-Agent", System.getProperty("http.agent", ""));
        // The standard User-Agent is replaced by the build description; the platform agent still
        // travels in the header above.
        builder = HeaderHelper.addHeader(builder, "User-Agent", BuildInfo.getDescription());
        return builder.build();
    }

    /**
     * getMessage reads only the status code, which the Response object holds in memory, so it does
     * not need the already closed body.
     */
    static final class ProviderErrorMessage implements ErrorReporter.WebErrorListener {
        final Response response;

        @Override
        public final String getMessage() {
            return "/providers returned error code " + response.code();
        }

        ProviderErrorMessage(Response response) {
            this.response = response;
        }
    }

    static final class NonXmlPageMessage implements ErrorReporter.WebErrorListener {
        final String contentType;

        @Override
        public final String getMessage() {
            return "/providers returned non-xml page (type=" + contentType + ")";
        }

        NonXmlPageMessage(String contentType) {
            this.contentType = contentType;
        }
    }

    /**
     * Each call to invoke() builds a new client. INSTANCE is the one handed to the delegate in the
     * constructor.
     */
    static final class ClientFactory extends Lambda implements Function0 {
        public static final ClientFactory INSTANCE = new ClientFactory();

        @Override
        public final Object invoke() {
            // All three timeouts share BuildInfo.timeoutMillis, in milliseconds.
            return new OkHttpClient.Builder()
                .connectTimeout(BuildInfo.timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(BuildInfo.timeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(BuildInfo.timeoutMillis, TimeUnit.MILLISECONDS)
                .build();
        }

        ClientFactory() {
            // Arity 0 matches Function0, since invoke takes no arguments.
            super(0);
        }
    }

    static final KProperty[] delegatedProperties;
    private final Context context;
    private final Lazy clientDelegate;

    /**
     * The first call runs ClientFactory.invoke through the lazy delegate; later calls return that
     * same client.
     */
    final OkHttpClient getClient() {
        return (OkHttpClient) clientDelegate.getValue();
    }

    static {
        delegatedProperties = new KProperty[]{ (KProperty) Reflection
            .property1(new PropertyReference1Impl(Reflection
                .getOrCreateKotlinClass(ProvidersFetcher.class), "client", "getClient()Lokhttp3/OkHttpClient;"))};
    }
}
