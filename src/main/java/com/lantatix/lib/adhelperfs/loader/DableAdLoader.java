/*
 * Loads a Dable text-and-image ad and either shows it in an AdContainer as a banner or hands the
 * inflated view to a native-banner listener. Both showBanner and loadNativeBanner store their
 * listener (and container) in fields, fetch the external IP, then call requestAd, which builds the
 * request URL, sends a Volley GET, parses the first item of the JSON "result" array, inflates and
 * binds a layout, fires the exposure log and reports through the base class notify methods.
 * Because requestAd reads the shared fields rather than parameters, a second call before the first
 * response replaces the listener or container that response will use.
 */
package com.lantatix.lib.adhelperfs.loader;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lantatix.util.LogUtil;
import com.lantatix.finead.config.FineADConfig;
import com.lantatix.fineadscreensdk.config.LibraryConfig;
import com.lantatix.fineadscreensdk.util.PicassoHelper;
import com.lantatix.fineadscreensdk.util.ResourceLoader;
import com.lantatix.finechubsdk.util.ImageLoadCallback;
import com.lantatix.lib.adhelperfs.data.AdConfig;
import com.lantatix.lib.adhelperfs.data.DableAD;
import com.lantatix.lib.adhelperfs.util.CommonADUtil;
import com.lantatix.lib.adhelperfs.view.AdContainer;
import com.lantatix.util.CommonUtil;
import com.lantatix.util.VolleyHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class DableAdLoader extends AdLoader{
	/**
	 * These strings only drive isSupportedType; showBanner and loadNativeBanner do not check them.
	 */
	public static final String[] SUPPORTED_TYPES = new String[]{"banner", "banner_wide", "banner_wide_sub"};
	public static final String AD_INFO_URL = "https://dable.io/advertising";
    /**
     * The int type picks the layout, whether pixel_ratio=2 is sent, and which notify method and
     * listener receive the result.
     */
    public static final int AD_TYPE_BANNER = 1;
    public static final int AD_TYPE_WIDEBANNER = 2;

	public Context context;
	public AdConfig.Dable config;
	public String channel;
	public String externalIp;

	//상단배너 이미지 출력 리스너
	public OnBannerListener bannerListener;

	//네이티브 배너 광고 출력 리스너
    public OnNativeBannerListener nativeBannerListener;

	//배너 출력 Container
	public AdContainer adContainer;

	public DableAdLoader(Activity activity,
						 String platformId,
						 AdConfig.Dable adConfig,
						 String channel) {
		super(activity, platformId);
		this.context = activity;
		this.config = adConfig;
		this.channel = channel;
	}

	@Override
	public boolean isSupportedType(String adType){
		return containsType(SUPPORTED_TYPES, adType);
	}

	@Override
    public void loadNativeBanner(int adPieLayoutID, OnNativeBannerListener listener) {
        super.loadNativeBanner(adPieLayoutID, listener);

        // Kept in a field because requestAd and its response callbacks report through
        // nativeBannerListener, not through this parameter.
        this.nativeBannerListener = listener;

        LogUtil.e("Dable > loadNativeBanner");

        if(config == null){
            notifyLoadNativeBannerResult(false, null, listener);
            return;
        }

        // The request waits for the IP lookup; the IP is stored in externalIp so buildRequestUrl
        // can add it as ip_addr.
        CommonADUtil.getExternalIP(context, new CommonADUtil.ExternalIPListener() {
            @Override
            public void onLoad(String ip) {
                externalIp = ip;

                requestAd(AD_TYPE_WIDEBANNER);
            }
        });
    }

    @Override
    public void showBanner(AdContainer adContainer, OnBannerListener listener) {
        // super hides the container before loading, so a previous ad stays hidden until this
        // result arrives.
        super.showBanner(adContainer, listener);

        //리스너 설정
        this.bannerListener = listener;

        //컨테이너 설정
        this.adContainer = adContainer;

        LogUtil.e("Dable > showBanner");
        if(config == null){
            notifyLoadBannerResult(adContainer, null, false, listener);
            return;
        }



        CommonADUtil.getExternalIP(context, new CommonADUtil.ExternalIPListener() {
            @Override
            public void onLoad(String ip) {
                externalIp = ip;

                requestAd(AD_TYPE_BANNER);
            }
        });

	}

	/**
	 * 광고 요청
     */
	public final void requestAd(final int adType){
		String request_url = buildRequestUrl(adType);
		// buildRequestUrl returns null when building fails, so an empty result is reported as a
		// load failure without sending anything.
		if(TextUtils.isEmpty(request_url)){
			if(adType == AD_TYPE_WIDEBANNER)
                notifyLoadNativeBannerResult(false, null, nativeBannerListener);
            else
                notifyLoadBannerResult(adContainer, null, false, bannerListener);
			return;
		}

		LogUtil.e("Dable > doADRequest request_url : " + request_url);


		//요청 전송
		StringRequest request = new StringRequest(StringRequest.Method.GET, request_url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LogUtil.e("Dable > doADRequest RES Org : "+response);

				try {
					JSONObject jsonObject = new JSONObject(response);


					Type listType = new TypeToken<List<DableAD>>(){}.getType();
					Gson gson = new Gson();
					// The "result" field must be a JSON array string of ads; a missing field or
					// malformed JSON throws and is caught below as a failure.
					List<DableAD> r_items = gson.fromJson(jsonObject.getString("result"), listType);

					// Only the first ad is used; an empty list throws here and is reported as a
					// failure by the outer catch.
					DableAD dableAD = r_items.get(0);

					//Resource Loading
					ResourceLoader loader = ResourceLoader.createInstance(context);

					LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					int id_dable_banner_layout = loader.layout.get("fassdk_customad_dable_banner");
					View layout = inflater.inflate((adType == AD_TYPE_WIDEBANNER) ? loader.layout.get("fassdk_customad_dable_wide_banner") : id_dable_banner_layout, null);
					layout.setTag(dableAD);

					LogUtil.e("Dable > doADRequest dableAD.thumbnail : "+dableAD.thumbnail);

					// An error while setting up the image hides only the icon; the title,
					// description and logo are still bound and the ad still counts as loaded,
					// while Picasso load errors are only logged.
					try {
						PicassoHelper.getPicasso(context)
								.load(dableAD.thumbnail)
								.into(((ImageView) layout.findViewById( loader.id.get("iv_icon") )), new ImageLoadCallback() {
									@Override
									public void onSuccess() {
										LogUtil.e("Dable > doADRequest Picasso onSuccess()");
									}

									@Override
									public void onError(Exception ex) {
										LogUtil.e("Dable > doADRequest Picasso onError() : "+ex.toString());
									}

                                    @Override
                                    public void onError() {
                                        LogUtil.e("Dable > doADRequest Picasso onError()");
                                    }
                                });
						layout.findViewById(loader.id.get("iv_icon")).setOnClickListener(new LinkClickListener(context, dableAD.link));
					} catch (Exception e) {
						layout.findViewById( loader.id.get("iv_icon") ).setVisibility( View.GONE );
						e.printStackTrace();
					}

					((TextView) layout.findViewById( loader.id.get("tv_title") )).setText(dableAD.title);
					layout.findViewById(loader.id.get("tv_title")).setOnClickListener(new LinkClickListener(context, dableAD.link));

					// Without a description the detail view is hidden instead of showing empty
					// text.
					if(!TextUtils.isEmpty(dableAD.description)){
						((TextView) layout.findViewById( loader.id.get("tv_detail") )).setText(dableAD.description);
						layout.findViewById(loader.id.get("tv_detail")).setOnClickListener(new LinkClickListener(context, dableAD.link));
					}else{
						layout.findViewById( loader.id.get("tv_detail") ).setVisibility( View.GONE );
					}

					// The logo opens Dable's fixed advertising info page rather than the ad's own
					// link.
					layout.findViewById(loader.id.get("iv_logo")).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Uri uri = Uri.parse(AD_INFO_URL);
							CommonUtil.goLandingURL(context, uri);
						}
					});

					// The exposure log is sent before the result is reported, whether or not a
					// listener is still attached.
					doSendExposure(dableAD);

					// For the native type the inflated layout itself is passed as adData; for
					// banners it is first set into the container and then reported.
					if(adType == AD_TYPE_WIDEBANNER)
                        notifyLoadNativeBannerResult(true, layout, nativeBannerListener);
                    else {
                        adContainer.setAdView(layout);
                        notifyLoadBannerResult(adContainer, layout, true, bannerListener);
                    }
				} catch (Exception e) {
					e.printStackTrace();
                    // Any exception in parsing or binding is reported through the same type-based
                    // branch as a network error.
                    if(adType == AD_TYPE_WIDEBANNER)
                        notifyLoadNativeBannerResult(false, null, nativeBannerListener);
                    else
                        notifyLoadBannerResult(adContainer, null, false, bannerListener);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
                if(adType == AD_TYPE_WIDEBANNER)
                    notifyLoadNativeBannerResult(false, null, nativeBannerListener);
                else
                    notifyLoadBannerResult(adContainer, null, false, bannerListener);
				LogUtil.e("Dable > doADRequest onErrorResponse : " + error.getMessage());
			}
		}) {
		};
		VolleyHelper.getInstace(context).addRequest(request, false);
	}

	/**
	 * Builds the GET URL: for example, with service_id S, ADID A, public_key K, an empty channel,
	 * Wi-Fi, no known IP and the wide type, the path after the base is
	 * /services/S/users/A/multi?public_key=K&uid_type=ADID&channel=firstscreen_banner&network=wifi&pixel_ratio=2.
	 */
	public final String buildRequestUrl(int adType){
		try {
			StringBuilder sb = new StringBuilder();
			// The base address can be replaced through the server.dable system property; otherwise
			// the built-in Dable endpoint is used.
			sb.append(System.getProperty("server.dable", "https://api.dable.io/ads"));
			sb.append("/services/");
			sb.append(config.service_id);
			sb.append("/users/");
			sb.append(FineADConfig.getInstance(context).getGoogleADID());
			sb.append("/multi?");
			sb.append("public_key=");
			sb.append(config.public_key);
			sb.append("&uid_type=ADID");
			sb.append("&channel=");
			if (TextUtils.isEmpty(channel)) {
				sb.append("firstscreen_banner");
			} else {
				sb.append(channel);
			}
			// network=wifi is sent only on Wi-Fi; on other networks the parameter is left out.
			if (CommonADUtil.isWiFi(context))
				sb.append("&network=wifi");
			if (!TextUtils.isEmpty(externalIp)){
				sb.append("&ip_addr=");
				sb.append(externalIp);
			}
			if(adType == AD_TYPE_WIDEBANNER)
				sb.append("&pixel_ratio=2");
			// nolog=1 is added whenever LibraryConfig.ENABLE_LOG is true.
			if (LibraryConfig.ENABLE_LOG)
				sb.append("&nolog=1");

			return sb.toString();

		}catch (Exception e){
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Fire-and-forget GET to the ad's exposure link; a null ad or an empty link sends nothing, and
	 * the response or error is only logged.
	 */
	public void doSendExposure(DableAD dableAD){
		if(dableAD == null) return;

		String exposelog_link = dableAD.exposelog_link;
		if(TextUtils.isEmpty(exposelog_link)) return;

		StringRequest request = new StringRequest(StringRequest.Method.GET, exposelog_link, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LogUtil.e("Dable > doSendExposure RES Org : "+response);

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.e("Dable > doSendExposure onErrorResponse : " + error.getMessage());
			}
		}){
		};
		VolleyHelper.getInstace(context).addRequest(request, false);
	}

	@Override
	public void onDestroy() {
		// Clearing the listeners makes later native results return early in
		// notifyLoadNativeBannerResult, while banner results still update the container and skip
		// only the callback.
		bannerListener = null;
        nativeBannerListener = null;

	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	/**
	 * Opens the given URL through CommonUtil.goLandingURL when the bound view is clicked; one
	 * instance is made for each clickable view.
	 */
	public class LinkClickListener implements View.OnClickListener {
		public Context context;
		public String url;

		public LinkClickListener(Context c, String url){
			context = c;
			this.url = url;
		}

		@Override
		public void onClick(View v) {
			Uri uri = Uri.parse(url);
			CommonUtil.goLandingURL( context, uri );
		}
	}
}
