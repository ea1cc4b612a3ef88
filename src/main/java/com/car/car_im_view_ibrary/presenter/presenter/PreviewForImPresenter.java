/*
 * Finds a local file for an image url by having Glide download it at original size into its cache,
 * then hands that file to the attached view. The Glide call is wrapped in a hand-written
 * Observable and sent through unifiedGetDataRequest with an identity mapping, so the usual
 * pre-request, success and error consumers apply to it.
 */
package com.car.car_im_view_ibrary.presenter.presenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.car.car_im_view_ibrary.presenter.contact.PreviewForImContact;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.example.mvplibrary.retroft.ExceptionHelper;
import com.example.mvplibrary.utils.debug_util.L;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class PreviewForImPresenter extends BasePresenterImpl<PreviewForImContact.view> implements PreviewForImContact.presenter {
    public PreviewForImPresenter(PreviewForImContact.view view) {
        super(view);
    }

    @Override
    public void getImagePathForGlideCache(final String url) {
        Observable<File> observable = new Observable<File>() {
            @Override
            protected void subscribeActual(Observer<? super File> observer) {
                try {
                    // get() blocks until Glide has the file; the file is then emitted once,
                    // followed by completion.
                    File file = Glide.with(mContext)
                            .downloadOnly()
                            .load(url)
                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    observer.onNext(file);
                    observer.onComplete();
                } catch (ExecutionException e) {
                    e.printStackTrace();

                    // A failure ends the stream with an error, so the error consumer runs for it.
                    observer.onError(e);

                } catch (InterruptedException e) {
                    e.printStackTrace();

                    // An interrupted wait is reported the same way as a failed download.
                    observer.onError(e);

                }

            }
        };

        Consumer<File> consumer = new Consumer<File>() {
            @Override
            public void accept(File file) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();

                    // A null file, or one no longer on disk, counts as failure.
                    if (file != null && fileIsExists(file.getAbsolutePath())) {
                        view.getImagePathForGlideCacheSuccess(file);
                    } else {
                        view.getImagePathForGlideCacheFail();
                    }
                }
            }
        };

        // Passes the file through unchanged; it only fills the mapping step that
        // unifiedGetDataRequest takes.
        Function<File, File> function = new Function<File, File>() {
            @Override
            public File apply(File file) throws Exception {
                return file;
            }
        };

        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The handled message is logged, then shown through requestError before the fail
                // callback.
                String errorMsg = ExceptionHelper.handleException(throwable);
                L.i("错误码：" + errorMsg);

                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    view.requestError(errorMsg);
                    view.getImagePathForGlideCacheFail();
                }
            }
        };

        unifiedGetDataRequest(observable, function, requestBeforeConsumer, consumer, errorConsumer);
    }
}
