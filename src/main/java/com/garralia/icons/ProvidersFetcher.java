package com.garralia.icons;

import android.content.Context;
import android.os.Build;

import java.util.concurrent.TimeUnit;

public final class ProvidersFetcher {
    /**
     * Returns the XML body, or null on a 204, an error status or a non-XML content type. Only the
     * last two cases are reported.
     */
    public final String fetchProviders(boolean vfCode) throws Throwable {
        bwl response = getClient().a(new bwj.a()
            .a(buildRequestHeaders())
            .a(UrlConfig.buildProviderUrl(vfCode))
            .a()
        ).a();
        boolean closed = false;
        try {
            // Any status other than 200 or 204 is reported before null is returned.
            if (response.a() != 200 && response.a() != 204) {
                ErrorReporter.report(this, new ProviderErrorMessage(response));
                return null;
            }
            // A 204 carries no content, so null is returned without a report.
            if (response.a() == 204) {
                return null;
            }
            bwm body = response.b();
            bwf contentType = body.a();
            // Null when the body has no content type. That case reaches the non-XML report as
            // "type=null".
            String contentTypeStr = contentType != null
                ? "" + contentType.a() + '/' + contentType.b()
                : null;

            if (contentTypeStr != null && (bqs.a(contentTypeStr, "text/xml")
                || bqs.a(contentTypeStr, "application/xml"))) {
                return body.d();
            }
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
            // Skipped when the catch block has already closed the response, so it is never closed
            // twice.
            if (!closed && response != null) response.close();
        }
    }

    public ProvidersFetcher(Context context) {
        this.context = context;
        this.clientDelegate = boa.a(ClientFactory.INSTANCE);
    }

    /**
     * Values are read from the device and build on every call. The install-day count is sent as
     * decimal text.
     */
    final bwc buildRequestHeaders() {
        bwc.a builder = new bwc.a();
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
        builder = HeaderHelper.addHeader(builder, "X-Original-User-Agent", System.getProperty("http.agent", ""));
        builder = HeaderHelper.addHeader(builder, "User-Agent", BuildInfo.getDescription());
        return builder.a();
    }

    static final class ProviderErrorMessage implements ErrorReporter.WebErrorListener {
        final bwl response;

        @Override
        public final String getMessage() {
            return "/providers returned error code " + response.a();
        }

        ProviderErrorMessage(bwl response) {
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
     * Each call to a() builds a new client. INSTANCE is the one handed to the delegate in the
     * constructor.
     */
    static final class ClientFactory extends bqt implements bpp {
        public static final ClientFactory INSTANCE = new ClientFactory();

        @Override
        public final Object a() {
            return new bwg.a()
                .a(TimeUnit.MILLISECONDS)
                .b()
                .a()
                .c();
        }

        ClientFactory() {
            super(0);
        }
    }

    static final bse[] delegatedProperties;
    private final Context context;
    private final bnz clientDelegate;

    final bwg getClient() {
        return (bwg) clientDelegate.a();
    }

    static {
        delegatedProperties = new bse[]{ (bse) bre
            .a(new brc(bre
                .a(ProvidersFetcher.class), "client", "getClient()Lokhttp3/OkHttpClient;"))};
    }
}
