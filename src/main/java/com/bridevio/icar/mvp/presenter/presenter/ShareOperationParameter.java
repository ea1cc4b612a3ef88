/*
 * Assembles the data for a share action: titles, description, moments text, commission, link and,
 * when an image URL is given, a 120 by 120 thumbnail. The two shorter splicingParameter overloads
 * fill in the popup title, then the commission, with empty strings and delegate to the
 * eight-argument one. That one wraps the work in an Observable whose subscription downloads the
 * image through Glide. It hands the Observable to unifiedGetDataRequest with three consumers: one
 * shows a loading dialog on subscribe, one passes the model to the view on success, and one logs
 * and shows a toast on error. File2Bytes reads a whole file into a byte array.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.bridevio.icar.mvp.presenter.contact.ShareParameterContact;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.bean.ShareModel;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.system_utils.FileSizeUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * <p>
 * 功能描述 :1.用于拼接h5地址，分享标题等
 * </p>
 */
public class ShareOperationParameter extends BasePresenterImpl<ShareParameterContact.view> implements ShareParameterContact.presenter {

	public ShareOperationParameter(ShareParameterContact.view view) {
		super(view);
	}

	/**
	 * 拼接 分享 需要的 参数（弹窗文案为空）
	 */
	@Override
	public void splicingParameter(String title, String img_url, String description, String wechatMomentsString, String h5_url, boolean isDistributionTipText) {
		splicingParameter("", title, img_url, description, wechatMomentsString, h5_url, isDistributionTipText);
	}

	/**
	 * 拼接 分享 需要的 参数（1.H5地址；2.图片缩略图；3.标题等）
	 *
	 * @param popupWindowTitle   弹窗显示文案（可为空）
	 * @param title              分享详情页标题（可为空）
	 * @param description           分享详情页分享副标题
	 * @param wechatMomentsString 分享朋友圈标题
	 * @param h5_url              分享详情页地址（h5的）
	 * @param img_url             缩略图路径
	 * @param isDistributionTipText 是否显示 销售提成：提示文本
	 */
	@Override
	public void splicingParameter(String popupWindowTitle, String title, String img_url, String description, String wechatMomentsString, String h5_url, boolean isDistributionTipText) {
		splicingParameter(popupWindowTitle, title, img_url, description, wechatMomentsString, h5_url, "", isDistributionTipText);
	}

	/**
	 * 拼接 分享 需要的 参数（1.H5地址；2.图片缩略图；3.标题等）
	 *
	 * @param commission String 佣金 （可为空）
	 * @param isDistributionTipText 是否显示 销售提成：提示文本
	 */
	@Override
	public void splicingParameter(String popupWindowTitle, String title, String img_url, String description, String wechatMomentsString, String h5_url, String commission, boolean isDistributionTipText) {
		// The work runs when the observable is subscribed, not when it is built. After a download
		// failure caught below, the model is still emitted, just without a thumbnail.
		Observable<ShareModel> observable = new Observable<ShareModel>() {
			@Override
			protected void subscribeActual(Observer<? super ShareModel> observer) {
				//组装Share实体类
				ShareModel shareModel = new ShareModel();
				shareModel.setPopupWindowTitle(popupWindowTitle);
				shareModel.setDistributionTipText(isDistributionTipText);
				shareModel.setShareTitle(title);
				shareModel.setDescription(description);
				shareModel.setShareWechatMoments(wechatMomentsString);
				shareModel.setCommission(commission);//分销佣金
				shareModel.setShareUrl(h5_url);

				// A null or empty image URL skips the download entirely, and the model is emitted
				// without a thumbnail.
				if (!TextUtils.isEmpty(img_url)) {
					//自动高宽（注意不要在主线程执行，耗时）
					FutureTarget<File> submit = Glide.with(mContext).downloadOnly().load(img_url).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
					try {
						// get() blocks until the download finishes or fails; a failure arrives as
						// ExecutionException and is handled below.
						File file = submit.get();
						//小于2MB的图片才生成缩略图
						if (FileSizeUtil.getFileOrFilesSize(file.getAbsolutePath(), 3) < 2) {
							/*将路径file转为bitmap*/
							Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
							// decodeFile returns null when the file cannot be decoded as an image,
							// and in that case no thumbnail is set.
							if (bmp != null) {
								/*再把bmp转为指定大小的bitmap*/
								Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
								// Only the 120 x 120 thumbnail is kept on the model, so the decoded
								// full-size bitmap is recycled unless it is the thumbnail itself.
								if (thumbBmp != bmp) {
									bmp.recycle();
								}
								shareModel.setThumbBmp(thumbBmp);
							}
						}
					} catch (ExecutionException e) {
						// Both failures are only logged, and execution falls through to emit the
						// model, so the view still receives the titles and link without an image.
						L.i("分享图片错误：" + e.getMessage());
						e.printStackTrace();
					} catch (InterruptedException e) {
						L.i("分享图片错误：" + e.getMessage());
						e.printStackTrace();
					}
				}
				observer.onNext(shareModel);
				observer.onComplete();
			}
		};

		Consumer<ShareModel> successConsumer = new Consumer<ShareModel>() {
			@Override
			public void accept(ShareModel shareModel) throws Exception {
				if (isViewAttached()) {
					view.dismissLoadingDialog();
					view.splicingParameterSuccess(shareModel);
				}
			}
		};

		Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				L.i(throwable.getMessage());
				if (isViewAttached()) {
					view.dismissLoadingDialog();
				}
				// The toast is shown even when the view has detached; only dismissing the dialog
				// depends on attachment.
				T.showShort("获取分享图片失败");
			}
		};

		Consumer<Disposable> disposeConsumer = new Consumer<Disposable>() {
			@Override
			public void accept(Disposable disposable) throws Exception {
				addDisposable(disposable);
				if (isViewAttached()) {
					view.showLoadingDialog("正在获取图片，请稍候...", true);
				}
			}
		};

		// The mapping function returns the model unchanged, so the view receives exactly what
		// subscribeActual emitted.
		unifiedGetDataRequest(observable, new Function<ShareModel, ShareModel>() {
			@Override
			public ShareModel apply(ShareModel shareModel) throws Exception {
				return shareModel;
			}
		}, disposeConsumer, successConsumer, errorConsumer);
	}


	/**
	 * 图片file转字节数组
	 */
	public static byte[] File2Bytes(File file) {
		// Reads in 2048-byte chunks, so a 5000-byte file takes three reads (2048, 2048, 904)
		// before read returns -1.
		int byte_size = 2048;
		byte[] b = new byte[byte_size];
		try {
			FileInputStream fileInputStream = new FileInputStream(file);
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream(byte_size);

			try {
				for (int length; (length = fileInputStream.read(b)) != -1; ) {
					outputStream.write(b, 0, length);
				}
			} finally {
				// The input stream is closed in finally even if a read fails; closing a
				// ByteArrayOutputStream has no effect.
				fileInputStream.close();
			}
			outputStream.close();
			return outputStream.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			// Any IOException, including a missing file, yields null rather than an exception, so
			// callers must check for null.
			return null;
		}
	}
}
