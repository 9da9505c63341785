/*
 * Wraps an ad SDK for a Cocos2d-x game: init sets up the SDK, keeps the activity and ad loader in
 * static fields, and starts loading the reward video, splash, feed and banner ads. Each ad type
 * follows the same pattern. A load stores the ready ad or its rendered view in a static field. A
 * show method attaches or plays it, or starts a new load if nothing is ready. "show wanted" flags
 * let a later load or render finish the display. View work runs on the UI thread, and outcomes go
 * back to JavaScript on the GL thread through evalString.
 */
package com.rentetor.gldzz;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.rentetor.gldzz.service.SDKClass;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * All state is static, so init must run once before any other method, because every path uses
 * appthis and mTTAdNative.
 */
public class TTSDK extends SDKClass {

	private static final String TAG = "TTSDK";
	private static final int MSG_GO_MAIN = 1;
	/**
	 * Timeout in milliseconds passed to loadSplashAd; when it expires, onTimeout ends the splash.
	 */
	private static final int AD_TIME_OUT = 5000;
	

	/**
	 * Host activity, set in init. It supplies the UI and GL threads and getFrame, the layout that
	 * ads are added to and removed from.
	 */
	private static AppActivity appthis;

	private static TTAdNative mTTAdNative;
	private static TTNativeExpressAd mTTBannerAd;
	private static TTNativeExpressAd mTTInteractionAd;
	private static TTNativeExpressAd mTTfeedAd;
	private static TTRewardVideoAd mttRewardVideoAd;

	/**
	 * Set when a show request arrives before the interstitial is ready, so onRenderSuccess shows
	 * it straight away instead of marking it ready.
	 */
	private static boolean bInterADAutoShow = false;
	/**
	 * True only between a render that was not auto-shown and the next show or hide.
	 */
	private static boolean bInterADReady = false;
	/**
	 * Set by a load error or a render failure and cleared by a render success. showInteractionAd
	 * reloads only while it is true.
	 */
	private static boolean bInterADError = false;

	/**
	 * Guards against parallel feed loads. It is cleared by onError or by a finished onFeedAdLoad.
	 */
	private static boolean bIsLoadingFeed = false;

	private static boolean bIsLoadingBanner = false;

	private static boolean bIsLoadingInteraction = false;

	/**
	 * Remembers that the game asked for the feed, so a load that finishes later attaches it on its
	 * own.
	 */
	private static boolean bShowFeed = false;

	private static boolean bShowBanner = false;

	private static boolean bShowInteraction = false;

	/**
	 * JavaScript run on the GL thread when the matching event fires; the strings must match
	 * functions the game defines.
	 */
	private static String closeCall = "nativeData.onInteractionAdSuc()";
	private static String sucCall = "nativeData.onWatchVideoSuc()";
	private static String failCall = "nativeData.onWatchVideoFail()";
	private static String showFeedCall = "nativeData.onFeedAdSuc()";

	private static View bannerView;

	/**
	 * Inflated feed ad view, which is null until a large-image feed ad loads. hideFeed discards
	 * it, so each show after a hide uses a fresh ad.
	 */
	private static View feedView;

	/**
	 * First holds the SDK splash view. After loadSplashAd it holds the wrapper container, so
	 * goToMainActivity removes the whole overlay.
	 */
	private static View splashView;

	private static int feedViewBottom;

	/**
	 * Only getPMSize writes this. For a height of 1280, it gives 1280/2 - 480 = 160, the default.
	 */
	private static int iBannerYoffset = 160;

	private static String ttAPPID = "YOUR_APP_ID";
	private static String ttRewardID = "YOUR_REWARD_CODE_ID";
	private static String ttBannerID = "YOUR_BANNER_CODE_ID";
	private static String ttInteractionID = "YOUR_INTERACTION_CODE_ID";
	private static String ttSplashID = "YOUR_SPLASH_CODE_ID";
	private static String ttFeedID = "YOUR_FEED_CODE_ID";
	
	
	@Override
    public void init(Context _context) {
		appthis = (AppActivity) _context;
		
		// 穿山甲初始化
		TTAdSdk.init(_context,
				new TTAdConfig.Builder().appId(ttAPPID).useTextureView(false).appName("盖楼大作战")
						.titleBarTheme(1).allowShowNotify(true).allowShowPageWhenScreenLock(true).debug(false)
						.directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G)
						.supportMultiProcess(false).build());
		// The ad loader must exist before the loads below, because each of them calls mTTAdNative.
		mTTAdNative = TTAdSdk.getAdManager().createAdNative(_context);
		TTAdSdk.getAdManager().requestPermissionIfNecessary(_context);

		// Starts the reward, splash, feed and banner loads. The interstitial is not requested
		// here; perloadInteractionAd loads it.
		loadRewardAd();
		initSplashAd();
		loadFeedAd();
		loadBannerAd();
	}

	private static void loadFeedAd(){
		if (bIsLoadingFeed) {
			return;
		}
		// Set before posting to the UI thread, so a second call made before the Runnable runs
		// still returns early.
		bIsLoadingFeed = true;
		appthis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdSlot adSlot = new AdSlot.Builder().setCodeId(ttFeedID).setSupportDeepLink(true)
						.setImageAcceptedSize(640, 320).setAdCount(1)
						.build();
				mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
					@Override
					public void onError(int code, String message) {
						Log.i("feedad",code + message);
						bIsLoadingFeed = false;

					}

					@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
					@Override
					public void onFeedAdLoad(List<TTFeedAd> ads) {
						if (ads == null || ads.isEmpty()) {
							return;
						}
						Log.i("LockerActivity","LockerActivity#onFeedAdLoad->ads:" + ads.size());
						// 加载feed
						for (TTFeedAd fad : ads) {
							fad.setActivityForDownloadApp(appthis);
						}
						//开发测，查看feed广告展示样式
						Log.i("LockerActivity","LockerActivity#onFeedAdLoad->viewType(5-video):" + ads.get(0).getImageMode());

						// Without a frame there is nowhere to add the view, so the loaded ad is
						// dropped.
						if (appthis.getFrame() == null){
							return;
						}
						// Detaches the previous feed view before it is replaced, so two feeds
						// never stay on screen.
						if (feedView != null){
							appthis.getFrame().removeView(feedView);
						}
						// Returns null for modes other than large image; showFeed then treats the
						// feed as missing and loads again.
						feedView = getViewAd(ads.get(0),appthis.getFrame());
						// A show requested during the load is completed now.
						if(bShowFeed){
							showFeed();
						}
						bIsLoadingFeed = false;
					}
				});
			}
		});
	}

	public static void showFeed() {
		appthis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				bShowFeed = true;
				// Adds the view only when it exists and is not attached yet. In every other case
				// it calls loadFeedAd, which the loading flag turns into a no-op while a load is
				// running.
				if (feedView != null && feedView.getParent() == null) {
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					// Places the feed's top at mid-screen. For example, a frame 1920 px tall gives
					// a top margin of 960.
					params.topMargin = appthis.getFrame().getHeight() / 2;
					appthis.getFrame().addView(feedView, params);

				} else {
					// Also reached when the feed is already attached. loadFeedAd then replaces
					// that view when the new ad arrives.
					loadFeedAd();
				}
			}
		});
		
	}

	public static void hideFeed() {
		appthis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				bShowFeed = false;
				if (feedView != null) {
					appthis.getFrame().removeView(feedView);
					// Drops the shown ad and preloads a replacement, so the next showFeed can
					// attach at once.
					feedView = null;
					loadFeedAd();
				}
			}
		});
	}

	/**
	 * Picks a layout by image mode. Only the large-image mode has one.
	 */
	private static View getViewAd(TTFeedAd ad,ViewGroup container) {
		View resultView = null;
		if (ad == null) {
			return resultView;
		}
		switch (ad.getImageMode()) {
			case TTAdConstant.IMAGE_MODE_LARGE:
				resultView = getLargeAdView(container, ad);
				break;
			default:
				break;
		}
		return resultView;
	}

	private static void bindData(View convertView, AdViewHolder viewHolder, TTFeedAd ad) {
		// The dislike icon is hidden but still keeps its layout space.
		viewHolder.dislikeView.setVisibility(View.INVISIBLE);
		List<View> clickViews = new ArrayList<>();
		//clickViews可以添加广告的可点击View
		clickViews.add(convertView);

		List<View> creativeViews = new ArrayList<>();
		//创意按钮
		creativeViews.add(viewHolder.creativeButton);

		// The whole ad view counts as a click area, and the creative button fires the
		// creative-click path; the SDK needs both lists to track interaction.
		ad.registerViewForInteraction((ViewGroup) convertView, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
			@Override
			public void onAdClicked(View view, TTNativeAd ad) {
			}

			@Override
			public void onAdCreativeClick(View view, TTNativeAd ad) {
			}

			@Override
			public void onAdShow(TTNativeAd ad) {
			}
		});

		viewHolder.titleView.setText(ad.getTitle());
		viewHolder.descView.setText(ad.getDescription());
		// Falls back to a fixed label when the ad has no source.
		viewHolder.sourceView.setText(ad.getSource() == null ? "广告来源" : ad.getSource());

		TTImage icon = ad.getIcon();
		if (icon != null && icon.isValid()) {
			Glide.with(appthis).load(icon.getImageUrl()).into(viewHolder.iconView);
		}

		setCreativeButton(viewHolder.creativeButton, ad);

	}

	/**
	 * Shows and labels the call-to-action button according to how the ad responds to a tap.
	 * Download ads keep the layout's own button text, and unknown types hide the button.
	 */
	private static void setCreativeButton(Button button, TTFeedAd ad) {
		//判断交互类型
		switch (ad.getInteractionType()) {
			case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
			case TTAdConstant.INTERACTION_TYPE_BROWSER:
				button.setVisibility(View.VISIBLE);
				button.setText("查看详情");
				break;
			case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
				ad.setActivityForDownloadApp(appthis);
				button.setVisibility(View.VISIBLE);
				break;
			case TTAdConstant.INTERACTION_TYPE_DIAL:
				button.setVisibility(View.VISIBLE);
				button.setText("立即拨打");
				break;
			default:
				button.setVisibility(View.GONE);
				break;
		}
	}

	private static class AdViewHolder {
		ImageView iconView;
		ImageView dislikeView;
		Button creativeButton;
		TextView titleView;
		TextView descView;
		TextView sourceView;
		Button stopButton;
		Button removeButton;
	}

	/**
	 * Adds the main image view for the large-picture layout.
	 */
	private static class LargeAdViewHolder extends AdViewHolder {
		ImageView imageView;
	}



	/**
	 * Inflates the large-picture layout without attaching it, fills its holder, sizes the image
	 * and binds the ad data.
	 */
	private static View getLargeAdView(ViewGroup container,@NonNull TTFeedAd ad) {
		LayoutInflater inflater = LayoutInflater.from(appthis);
		View convertView = inflater.inflate(R.layout.listitem_ad_large_pic, container,false);
		LargeAdViewHolder viewHolder = new LargeAdViewHolder();
		viewHolder.titleView = convertView.findViewById(R.id.tv_listitem_ad_title);
		viewHolder.descView = convertView.findViewById(R.id.tv_listitem_ad_desc);
		viewHolder.sourceView = convertView.findViewById(R.id.tv_listitem_ad_source);
		viewHolder.imageView = convertView.findViewById(R.id.iv_listitem_image);
		viewHolder.iconView = convertView.findViewById(R.id.iv_listitem_icon);
		viewHolder.dislikeView = convertView.findViewById(R.id.iv_listitem_dislike);
		viewHolder.creativeButton = convertView.findViewById(R.id.btn_listitem_creative);
		viewHolder.stopButton = convertView.findViewById(R.id.btn_listitem_stop);
		viewHolder.removeButton = convertView.findViewById(R.id.btn_listitem_remove);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
		// Keeps the image at a 690:388 aspect ratio across the frame width minus both side
		// margins. For example, a width of 720 with a margin of 15 gives (720-30)*388/690 = 388 px
		// of height.
		feedViewBottom = (appthis.getFrame().getWidth()-layoutParams.leftMargin*2)*388/690;
		layoutParams.height = feedViewBottom;
		viewHolder.imageView.setLayoutParams(layoutParams);

		// Keeps the holder on the view so it can be looked up from the view later.
		convertView.setTag(viewHolder);

		bindData(convertView, viewHolder, ad);

		if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
			TTImage image = ad.getImageList().get(0);
			if (image != null && image.isValid()) {
				Glide.with(appthis).load(image.getImageUrl()).into(viewHolder.imageView);
			}
		}
		return convertView;
	}

	/**
	 * Requests one express banner, and bIsLoadingBanner stays set until the render succeeds or
	 * fails.
	 */
	private static void loadBannerAd(){
		if (bIsLoadingBanner) {
			return;
		}
		bIsLoadingBanner = true;
		appthis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdSlot adSlot = new AdSlot.Builder().setCodeId(ttBannerID)
						.setExpressViewAcceptedSize(640,150)
						.setImageAcceptedSize(420,250)
						.build();
				mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
					@Override
					public void onError(int i, String message) {
						bIsLoadingBanner = false;
					}

					@Override
					public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
						if (ads == null || ads.size() == 0) {
							return;
						}
						mTTBannerAd = ads.get(0);
						bindBannerAdListener(mTTBannerAd);
						// The banner view only exists after rendering, and onRenderSuccess in
						// bindBannerAdListener receives it.
						mTTBannerAd.render();
					}
				});
			}
		});
	}

	public static void showBanner() {
		appthis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				bShowBanner = true;
				// Attaches the banner at the bottom only once. If the view is missing it loads
				// one, and if it is already attached it does nothing.
				if (bannerView != null && bannerView.getParent() == null){
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					appthis.getFrame().addView(bannerView,layoutParams);
				}else if (bannerView == null) {
					loadBannerAd();
				}
			}
		});
	}

	/**
	 * Removes and discards the banner, then preloads the next one, so each show after a hide
	 * displays a new ad.
	 */
	public static void hideBanner() {
		appthis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				bShowBanner = false;
				if (bannerView != null){
					appthis.getFrame().removeView(bannerView);
					bannerView = null;
					loadBannerAd();
				}
			}
		});
	}

	private static void bindBannerAdListener(TTNativeExpressAd ad) {
		ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
			@Override
			public void onAdClicked(View view, int type) {
			}

			@Override
			public void onAdShow(View view, int type) {
			}

			@Override
			public void onRenderFail(View view, String msg, int code) {
				bIsLoadingBanner = false;
			}

			@Override
			public void onRenderSuccess(View view, float width, float height) {
				// Stores the rendered view and completes a pending show. The loading flag is
				// cleared last, so a load started from showBanner is never duplicated.
				bannerView = view;
				if (bShowBanner) {
					showBanner();
				}
				bIsLoadingBanner = false;
			}
		});
	}

	/**
	 * Shows the interstitial if it is ready. Otherwise it marks auto-show, so the next render
	 * success displays it, and it reloads only if the last attempt failed.
	 */
	public static void showInteractionAd() {
		Log.d("插屏广告","打开插屏广告");

		appthis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (bInterADReady && mTTInteractionAd != null) {
					mTTInteractionAd.showInteractionExpressAd(appthis);
					// Clears the ready flag and preloads the next interstitial, so each loaded ad
					// is shown once.
					bInterADReady = false;
					perloadInteractionAd();
				} else {
					// 广告未就绪时，渲染成功后自动展示；上次加载出错则重新加载
					bInterADAutoShow = true;
					if (bInterADError) {
						bInterADReady = false;
						perloadInteractionAd();
					}
				}
			}
		});

	}
	/**
	 * Requests one express interstitial and renders it. onRenderSuccess then decides whether to
	 * show it or mark it ready.
	 */
	public static void perloadInteractionAd() {
		Log.d(TAG, "加载视频插屏" + ttInteractionID);
		appthis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdSlot adSlot = new AdSlot.Builder().setCodeId(ttInteractionID)
						.setSupportDeepLink(true)
						.setAdCount(1)
						.setExpressViewAcceptedSize(350, 350).setImageAcceptedSize(640, 320).build();
				mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
					@Override
					public void onError(int code, String message) {
						Log.d(TAG, "插屏广告onError code: " + code + "  message: " + message);
						// Only marks the error. The next showInteractionAd reloads.
						bInterADError = true;
					}

					@Override
					public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
						if (ads == null || ads.size() == 0) {
							return;
						}
						mTTInteractionAd = ads.get(0);
						bindInteractionAdListener(mTTInteractionAd);
						mTTInteractionAd.render();
					}
				});
			}
		});

	}

	/**
	 * Takes effect on the next loadRewardAd call, because the slot reads the ID each time it is
	 * built.
	 */
	public static void setRewardID(String id) {
		ttRewardID = id;
	}

	public static void setInteractionID(String id) {
		ttInteractionID = id;
	}

	/**
	 * Destroys the current interstitial, whether it was shown or not, and preloads a fresh one.
	 */
	public static void hideInteractionAd() {
		Log.d(TAG, "关闭插屏广告");
		appthis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mTTInteractionAd != null) {
					mTTInteractionAd.destroy();
					mTTInteractionAd = null;
					bInterADReady = false;
					perloadInteractionAd();
				}
			}
		});

	}

	private static void bindInteractionAdListener(TTNativeExpressAd ad) {
		Log.d("插屏广告","插屏广告回调");
		ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
			@Override
			public void onAdDismiss() {

				// Hops from the UI thread to the GL thread, because the JavaScript bridge must run
				// on the Cocos thread.
				appthis.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						appthis.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								Cocos2dxJavascriptJavaBridge.evalString(closeCall);
							}
						});
					}
				});

			}

			@Override
			public void onAdClicked(View view, int type) {

			}

			@Override
			public void onAdShow(View view, int type) {

			}

			@Override
			public void onRenderFail(View view, String msg, int code) {
				Log.d(TAG, "插屏广告onRenderFail" + msg + code);
				bInterADError = true;
			}

			@Override
			public void onRenderSuccess(View view, float width, float height) {
				bInterADError = false;
				// A show that was requested before the render finished displays it now. A new load
				// is then started, so the next request has an ad waiting.
				if (bInterADAutoShow) {
					mTTInteractionAd.showInteractionExpressAd(appthis);
					perloadInteractionAd();
					bInterADAutoShow = false;
				} else {
					bInterADReady = true;
				}
			}
		});
	}


	/**
	 * Plays the loaded reward video once and clears the field. If no video is ready, it only
	 * starts a load, and JavaScript gets no reply for this request.
	 */
	public static void showRewardAd() {
		appthis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mttRewardVideoAd != null) {
					mttRewardVideoAd.showRewardVideoAd(appthis, TTAdConstant.RitScenes.CUSTOMIZE_SCENES,
							"scenes_test");
					mttRewardVideoAd = null;
				} else {
					loadRewardAd();
				}
			}
		});

	}

	/**
	 * Each load attaches a new listener. Its result is reported to JavaScript when the video
	 * closes, and a load error reports failure right away.
	 */
	public static void loadRewardAd() {

		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(ttRewardID)
				.setSupportDeepLink(true)
				.setImageAcceptedSize(1080, 1920)
				.setRewardName("金币") // 奖励的名称
				.setRewardAmount(3) // 奖励的数量
				.setUserID("user123") // 用户id
				.setOrientation(TTAdConstant.VERTICAL) // 期望视频的播放方向
				.build();
		mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
			@Override
			public void onError(int code, String message) {
				Log.d("------******------", code + message);
				failCallBack();
			}

			@Override
			public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
				mttRewardVideoAd = ad;
				mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
					// Each ad's listener has its own copy, which holds the verification result
					// until the video closes.
					private boolean bRewardVerify = false;

					@Override
					public void onAdShow() {
					}

					@Override
					public void onAdVideoBarClick() {
					}

					@Override
					public void onAdClose() {
						// The reward counts only when the SDK verified it. Closing early, or a
						// failed check, reports failure.
						if (bRewardVerify) {
							sucCallBack();
						} else {
							failCallBack();
						}
						// Preloads the next video after each close, so showRewardAd usually finds
						// one ready.
						loadRewardAd();
					}

					@Override
					public void onVideoComplete() {
					}

					@Override
					public void onVideoError() {
						// A playback error reports failure on its own. onAdClose can report again
						// after it.
						failCallBack();
					}

					@Override
					public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
						bRewardVerify = rewardVerify;
					}

					@Override
					public void onSkippedVideo() {

					}
				});
			}

			@Override
			public void onRewardVideoCached() {
			}
		});

	}


	/**
	 * Runs the success callback on the GL thread, as the JavaScript bridge requires.
	 */
	private static void sucCallBack() {
		appthis.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString(sucCall);

			}
		});

	}

	private static void failCallBack() {
		appthis.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString(failCall);

			}
		});

	}

	/**
	 * Loads the splash ad with a 5000 ms limit and keeps its view until loadSplashAd puts it on
	 * screen. Every end path calls goToMainActivity.
	 */
	public static void initSplashAd(){
		// 加载开屏广告
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(ttSplashID)
				.setSupportDeepLink(true)
				.setImageAcceptedSize(1080, 1600).build();

		mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
			@Override
			public void onError(int code, String message) {
				Log.d(TAG, message);
				goToMainActivity();
			}

			@Override
			public void onTimeout() {
				goToMainActivity();
			}

			@Override
			public void onSplashAdLoad(TTSplashAd ad) {
				Log.d(TAG, "开屏广告请求成功");
				// With a null ad, splashView stays null, and the later loadSplashAd then ends the
				// splash itself.
				if (ad == null) {
					return;
				}
				// 获取SplashView
				View view = ad.getSplashView();
				if (view != null) {
					splashView = view;
				} else {
					// With splashView still null, this does nothing. loadSplashAd later sees no
					// view and calls onSplashFinish.
					goToMainActivity();
				}
				// 设置SplashView的交互监听器
				ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
					@Override
					public void onAdClicked(View view, int type) {
						Log.d(TAG, "onAdClicked");
					}

					@Override
					public void onAdShow(View view, int type) {

						Log.d(TAG, "onAdShow");
					}

					@Override
					public void onAdSkip() {
						Log.d(TAG, "onAdSkip");
						goToMainActivity();
					}

					@Override
					public void onAdTimeOver() {
						Log.d(TAG, "onAdTimeOver");
						goToMainActivity();
					}
				});

			}
		}, AD_TIME_OUT);
	}

	/**
	 * Shows the stored splash view inside the splash layout over the game frame. If no view is
	 * ready, for example after an error or timeout, it tells the game at once that the splash is
	 * finished.
	 */
	public static void  loadSplashAd(){

		appthis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				View view = splashView;
				if (view != null) {
					RelativeLayout container = new RelativeLayout(appthis);
					RelativeLayout.inflate(appthis, R.layout.activity_splashad,container);
					appthis.getFrame().addView(container);
					RelativeLayout splashParent = container.findViewById(R.id.splashparent);
					splashParent.addView(view);
					// Replaces the raw view with its container, so goToMainActivity removes the
					// full overlay.
					splashView = container;
				}else {
					onSplashFinish();
				}

			}
		});
	}

	/**
	 * The game can check this before calling loadSplashAd, to decide whether to wait for a splash.
	 */
	public static boolean hasSplashAd(){
		return splashView != null;
	}

	private static void goToMainActivity() {
		// The null check makes this run only once per splash. Skip and time-over cannot both send
		// onSplashFinish.
		if (splashView != null) {
			appthis.getFrame().removeView(splashView);
			splashView = null;

			onSplashFinish();
		}
	}


	/**
	 * Tells the game on the GL thread that the splash stage is over.
	 */
	private static void onSplashFinish() {
		appthis.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString("nativeData.onSplashFinish()");
			}
		});
	}

	
	/**
	 * Centres the offset on a 960 px design height, so it is zero when the height is 960.
	 */
	private static void getPMSize(int height) {
		iBannerYoffset = height / 2 - 480;
	}
}
