/*
 * Binds a list of chat messages to ListView rows, choosing each row's layout from which side the
 * message belongs on and what kind it is. getItemViewType picks a left, right or middle type.
 * getView builds or reuses a row: initLeftView or initRightView inflate the side's frame, the
 * content layout goes into its container, and initLeftData or initRightData fill the timestamp,
 * avatar, selection state and, for sent rows, delivery status. State shared across rows is the
 * attached ListView's choice mode and checked items, the voice position marked as playing, and a
 * pending commodity card shown in notice rows. setChatUser, setListView and setChatStateInterface
 * must be called before rows render.
 */
package com.car.car_im_view_ibrary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.car.car_im_view_ibrary.R;
import com.bridevio.im.entity.ChatMessage;
import com.bridevio.im.entity.CommodityData;
import com.bridevio.im.entity.UserInfo;
import com.bridevio.im.util.DateUtils;
import com.bridevio.im.view.EmojiconTextView;
import com.bridevio.im.view.photoview.ProcessImageView;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.image_utils.FilePathUtil;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.DensityUtils;

import java.io.File;
import java.util.Date;

/**
 * The fourteen view types are numbered 0 to 13. A message is placed on the right when the chat
 * user's client id equals its recipient id, and on the left otherwise. Notice and order types are
 * the same on both sides.
 */
public class ChatAdapter extends BaseListAdapter<ChatMessage> {
    /**
     * These values double as ListView view-type ids, so each must be distinct and below
     * getViewTypeCount(); adding a type means raising that count as well.
     */
    public static final int TYPE_LEFT_TEXT = 0;
    public static final int TYPE_LEFT_IMAGE = 1;
    public static final int TYPE_LEFT_FILE = 2;
    public static final int TYPE_LEFT_VOICE = 3;
    public static final int TYPE_LEFT_PRODUCT = 4;
    public static final int TYPE_RIGHT_TEXT = 5;
    public static final int TYPE_RIGHT_IMAGE = 6;
    public static final int TYPE_RIGHT_VOICE = 7;
    public static final int TYPE_RIGHT_FILE = 8;
    public static final int TYPE_RIGHT_PRODUCT = 9;
    public static final int TYPE_MIDDLE_NOTICE = 10;
    public static final int TYPE_MIDDLE_ORDER = 11;
    public static final int TYPE_LEFT_COMMODITY = 12;
    public static final int TYPE_RIGHT_COMMODITY = 13;
    /**
     * Pixel width given to the duration label of a 60-second clip. It is computed from 270dp in
     * the constructor, so it scales with screen density: 540 pixels at density 2.
     */
    private int MAX_VOICE_WIDTH = 0;
    private ListView mListView;
    private OnMessageStateListener mOnMessageStateListener;
    private UserInfo mChatUser;
    private OnContentClickListener mOnContentClickListener;
    private CommodityData mCommodityData;
    /**
     * Each voice-row bind overwrites this field, so it holds the animation of whichever voice row
     * was bound last, not of the playing one.
     */
    private AnimationDrawable animationDrawable;
    /**
     * -1 means no clip is marked as playing; startVoice and endVoice change it, and voice rows
     * compare it with their position when bound.
     */
    private int currentVoicePosition = -1;

    /**
     * Only the context and the voice width limit are set here; the inflater used by getView is
     * inherited from BaseListAdapter.
     */
    public ChatAdapter(Context context) {
        super();
        mContext = context;
        MAX_VOICE_WIDTH = DensityUtils.dp2px(mContext, 270);
    }

    /**
     * Needed before any row is bound, since getView and backgroudCheckChange read this list's
     * choice mode and checked items on every bind.
     */
    public void setListView(ListView listView) {
        mListView = listView;
    }

    /**
     * Needed before the first getItemViewType call, which reads this user's client id for every
     * message to choose its side.
     */
    public void setChatUser(UserInfo chatUser) {
        mChatUser = chatUser;
    }


    /**
     * The left voice row calls onDownloadVoice and goGoodsDetail calls clickGoods without a null
     * check, so this listener has to be set before those rows are shown or tapped.
     */
    public void setChatStateInterface(OnMessageStateListener onChatMessageState) {
        mOnMessageStateListener = onChatMessageState;
    }

    /**
     * Optional for most uses, since each use checks it for null; voice taps do nothing when it is
     * absent.
     */
    public void setOnContentClickListener(OnContentClickListener onContentClick) {
        mOnContentClickListener = onContentClick;
    }

    /**
     * Has to exceed every type value a bound row can report; the constants run from 0 to 13, which
     * gives 14.
     */
    @Override
    public int getViewTypeCount() {
        return 14;
    }

    /**
     * The message type maps to a side-specific constant. For example, an image message whose
     * to_client_id equals the chat user's client id yields TYPE_RIGHT_IMAGE (6), and any other
     * image yields TYPE_LEFT_IMAGE (1). Types not listed fall through to -1.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMessage chatMsg = getItem(position);

        // TextUtils.equals treats two nulls as equal, so a message with no recipient id goes to
        // the right side when the chat user's client id is also null.
        if (TextUtils.equals(mChatUser.getClient_id(), chatMsg.getTo_client_id())) {//你发送给别人的消息
            switch (chatMsg.getType()) {
                case ChatMessage.TYPE_TEXT:
                    return TYPE_RIGHT_TEXT;
                case ChatMessage.TYPE_IMAGE:
                    return TYPE_RIGHT_IMAGE;
                case ChatMessage.TYPE_FILE:
                    return TYPE_RIGHT_FILE;
                case ChatMessage.TYPE_VOICE:
                    return TYPE_RIGHT_VOICE;
                case ChatMessage.TYPE_PRODUCT:
                    return TYPE_RIGHT_PRODUCT;
                case ChatMessage.MIDDLE_NOTICE:
                    return TYPE_MIDDLE_NOTICE;
                case ChatMessage.TYPE_COMMODITY:
                    return TYPE_RIGHT_COMMODITY;
                case ChatMessage.TYPE_ORDER:
                    return TYPE_MIDDLE_ORDER;
                default:
                    return -1;
            }
        } else {//别人发送给你的消息
            switch (chatMsg.getType()) {
                case ChatMessage.TYPE_TEXT:
                    return TYPE_LEFT_TEXT;
                case ChatMessage.TYPE_IMAGE:
                    return TYPE_LEFT_IMAGE;
                case ChatMessage.TYPE_FILE:
                    return TYPE_LEFT_FILE;
                case ChatMessage.TYPE_VOICE:
                    return TYPE_LEFT_VOICE;
                case ChatMessage.TYPE_PRODUCT:
                    return TYPE_LEFT_PRODUCT;
                case ChatMessage.MIDDLE_NOTICE:
                    return TYPE_MIDDLE_NOTICE;
                case ChatMessage.TYPE_COMMODITY:
                    return TYPE_LEFT_COMMODITY;
                case ChatMessage.TYPE_ORDER:
                    return TYPE_MIDDLE_ORDER;
                default:
                    return -1;
            }
        }
    }

    /**
     * Every case follows one pattern. On a fresh row it builds a holder, inflates the frame and
     * content, and stores the holder as the row's tag. On a recycled row it reads the holder back
     * from the tag. It then binds the shared data and the content. Listeners are attached again on
     * every bind so that a reused row reports its current position, not the one it was first built
     * for.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ChatMessage message = getItem(position);

        ViewHolderLeftLeftText viewHolderLeftLeftText;
        ViewHolderLeftLeftImage viewHolderLeftLeftImage;
        ViewHolderLeftLeftVoice viewHolderLeftVoice;
        ViewHolderRightText viewHolderRightText;
        ViewHolderRightImage viewHolderRightImage;
        ViewHolderRightVoice viewHolderRightVoice;
        ViewHolderRightProduct viewHolderLeftProduct;
        ViewHolderMiddleMsg viewHolderMiddleMsg;
        // Recycled rows are cast straight to this type's holder, which relies on ListView handing
        // back only rows built for the same view type.
        final int type = getItemViewType(position);
        final View view;
        View convertViewNoNull;
        switch (type) {
            case TYPE_LEFT_TEXT:
                if (convertView == null) {
                    viewHolderLeftLeftText = new ViewHolderLeftLeftText();
                    convertViewNoNull = initLeftView(viewHolderLeftLeftText);
                    // The content layout is inflated without a parent and then added to the bubble
                    // container with wrap-content size, so the bubble grows with the text.
                    viewHolderLeftLeftText.mView = mInflater.inflate(R.layout.message_text, null);
                    viewHolderLeftLeftText.mLayoutMessageContainer.addView(viewHolderLeftLeftText.mView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    viewHolderLeftLeftText.mEtvTextContent =
                            (EmojiconTextView) viewHolderLeftLeftText.mView
                                    .findViewById(R.id.message_etv_msgtext);
                    convertViewNoNull.setTag(viewHolderLeftLeftText);
                } else {
                    convertViewNoNull = convertView;
                    viewHolderLeftLeftText = (ViewHolderLeftLeftText) convertView.getTag();
                }
                // The shared left binding runs on every bind, so a reused row gets this position's
                // timestamp, avatar and checkbox state.
                initLeftData(position, viewHolderLeftLeftText);
                viewHolderLeftLeftText.mEtvTextContent.setText(message.getContent());
                view = convertViewNoNull;
                break;

            case TYPE_LEFT_IMAGE:
                if (convertView == null) {
                    viewHolderLeftLeftImage = new ViewHolderLeftLeftImage();
                    convertViewNoNull = initLeftView(viewHolderLeftLeftImage);
                    // 移除背景
                    viewHolderLeftLeftImage.mLayoutMessageContainer.setBackground(null);
                    // 填充自定义消息布局
                    viewHolderLeftLeftImage.mLayoutMessageContainer.setPadding(0, 0, 0, 0);
                    viewHolderLeftLeftImage.mView = mInflater.inflate(R.layout.message_image, null);
                    // The image view is looked up before the content is attached; the holder keeps
                    // it so recycled rows can skip the lookup.
                    viewHolderLeftLeftImage.mIvImageContent = (ProcessImageView) viewHolderLeftLeftImage.mView
                            .findViewById(R.id.message_iv_msgimage);
                    viewHolderLeftLeftImage.mLayoutMessageContainer.addView(viewHolderLeftLeftImage.mView);
                    convertViewNoNull.setTag(viewHolderLeftLeftImage);
                } else {
                    convertViewNoNull = convertView;
                    viewHolderLeftLeftImage = (ViewHolderLeftLeftImage) convertView.getTag();
                }
                initLeftData(position, viewHolderLeftLeftImage);
                // Recreated on each bind so the click reports this row's position, not the
                // position the recycled row had before.
                viewHolderLeftLeftImage.mIvImageContent.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (mOnContentClickListener == null)
                            return;
                        mOnContentClickListener.onImageClick(position);
                    }
                });

                // Returns true even when no listener is set, so the long press is consumed either
                // way.
                viewHolderLeftLeftImage.mIvImageContent.setOnLongClickListener(new OnLongClickListener() {
                    public boolean onLongClick(View v) {
                        if (mOnContentClickListener == null)
                            return true;
                        mOnContentClickListener.onContentLongClick(position);
                        return true;
                    }
                });
                // In multiple-choice mode the image stops taking clicks and long clicks. The check
                // runs on every bind, so a reused row follows the current mode.
                if (mListView.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE) {
                    viewHolderLeftLeftImage.mIvImageContent.setClickable(false);
                    viewHolderLeftLeftImage.mIvImageContent.setLongClickable(false);
                } else {
                    viewHolderLeftLeftImage.mIvImageContent.setClickable(true);
                    viewHolderLeftLeftImage.mIvImageContent.setLongClickable(true);
                }
                // The final copy lets the Glide callback reach this holder after getView has
                // returned.
                final ViewHolderLeftLeftImage tempHolder = viewHolderLeftLeftImage;
                // The listener passed here only resizes the view once the image arrives; the two
                // R.mipmap.icon_translucent arguments are passed to glideLoader with it.
                GlideImgManager.glideLoader(mContext, message.getImgurl(), viewHolderLeftLeftImage.mIvImageContent, R.mipmap.icon_translucent, R.mipmap.icon_translucent, new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (tempHolder.mIvImageContent == null)
                            return false;
                        android.view.ViewGroup.LayoutParams mImagePhotoLayout = tempHolder.mIvImageContent.getLayoutParams();
                        // Wider-than-tall images get 480 pixels of width and all others get 320.
                        // The height keeps the aspect ratio using integer arithmetic: an 800x600
                        // image becomes 480x360, and a 600x900 image becomes 320x480.
                        if (resource.getMinimumWidth() > resource.getMinimumHeight()) {
                            mImagePhotoLayout.width = 480;
                        } else {
                            mImagePhotoLayout.width = 320;
                        }
                        mImagePhotoLayout.height = mImagePhotoLayout.width * resource.getMinimumHeight() / resource.getMinimumWidth();
                        tempHolder.mIvImageContent.setLayoutParams(mImagePhotoLayout);
                        return false;
                    }
                });
                view = convertViewNoNull;
                // Applied on every bind, so the view shows the progress stored on this message
                // rather than the value from a recycled row.
                viewHolderLeftLeftImage.mIvImageContent.setProgress(message.getProgress());
                break;

            case TYPE_LEFT_VOICE:
                if (convertView == null) {
                    viewHolderLeftVoice = new ViewHolderLeftLeftVoice();
                    convertViewNoNull = initLeftView(viewHolderLeftVoice);
                    viewHolderLeftVoice.mView = mInflater.inflate(R.layout.message_left_voice, null);
                    viewHolderLeftVoice.mLayoutMessageContainer.addView(viewHolderLeftVoice.mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    viewHolderLeftVoice.linearVoice = (LinearLayout) viewHolderLeftVoice.mView
                            .findViewById(R.id.linear_voice);
                    viewHolderLeftVoice.txt_voice = (TextView) viewHolderLeftVoice.mView.findViewById(R.id.txt_voice_left);
                    viewHolderLeftVoice.image_voice = (ImageView) viewHolderLeftVoice.mView.findViewById(R.id.image_voice_left);
                    convertViewNoNull.setTag(viewHolderLeftVoice);
                } else {
                    convertViewNoNull = convertView;
                    viewHolderLeftVoice = (ViewHolderLeftLeftVoice) convertView.getTag();
                }
                initLeftData(position, viewHolderLeftVoice);
                // A clip counts as ready only when its path lies inside the local voice cache
                // directory. If the path is empty or lies elsewhere, the duration text is cleared,
                // the tap action is removed, and the state listener is asked to fetch the clip by
                // URL, message id and position.
                if (TextUtils.isEmpty(message.getVoiceurl()) ||
                        !message.getVoiceurl().contains(FilePathUtil.getVoiceCachePath())) {
                    viewHolderLeftVoice.txt_voice.setText("");
                    viewHolderLeftVoice.linearVoice.setOnClickListener(null);
                    mOnMessageStateListener.onDownloadVoice(message.getVoiceurl(), message.getId(), position);
                } else {
                    viewHolderLeftVoice.linearVoice.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (mOnContentClickListener == null)
                                return;

                            // File existence is checked at tap time, so a cached file deleted
                            // after binding leads to the T.showShort call instead of playback.
                            if (new File(message.getVoiceurl()).exists()) {
                                mOnMessageStateListener.onPlaySound(position);
                            } else {
                                T.showShort("语音已损坏");
                            }

                        }
                    });
                    // The label shows the duration followed by a double quote, so a duration of 12
                    // reads 12".
                    viewHolderLeftVoice.txt_voice.setText(message.getVoiceDuration() + "\"");
                    // Width grows linearly with duration, measured against a 60-second full
                    // length, and has a floor of 16dp. At density 2 (MAX_VOICE_WIDTH of 540
                    // pixels) a 30-second clip gets 270 pixels, while a 1-second clip computes to
                    // 9 pixels and is raised to 32.
                    double voiceOfMax = Arith.div(message.getVoiceDuration(), 60);
                    int LAYOUTWIDTH = (int) (MAX_VOICE_WIDTH * (voiceOfMax));
                    if (LAYOUTWIDTH < DensityUtils.dp2px(mContext, 16)) {
                        LAYOUTWIDTH = DensityUtils.dp2px(mContext, 16);
                    }
                    LinearLayout.LayoutParams paramss = (LinearLayout.LayoutParams) viewHolderLeftVoice.txt_voice.getLayoutParams();
                    paramss.width = LAYOUTWIDTH;
                    viewHolderLeftVoice.txt_voice.setLayoutParams(paramss);
                }

                // Set outside the ready check, so long presses work even while the clip is still
                // being fetched.
                viewHolderLeftVoice.linearVoice.setOnLongClickListener(new OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        if (mOnContentClickListener == null)
                            return false;
                        mOnContentClickListener.onContentLongClick(position);
                        return true;
                    }
                });

                // Same choice-mode toggle as the image rows, applied to the voice bar.
                if (mListView.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE) {
                    viewHolderLeftVoice.linearVoice.setClickable(false);
                    viewHolderLeftVoice.linearVoice.setLongClickable(false);
                } else {
                    viewHolderLeftVoice.linearVoice.setClickable(true);
                    viewHolderLeftVoice.linearVoice.setLongClickable(true);
                }
                // The icon's background must be an AnimationDrawable. Only the row at
                // currentVoicePosition animates. Every other row, including a recycled one that
                // was animating before, is reset to its first frame and stopped.
                animationDrawable = (AnimationDrawable) viewHolderLeftVoice.image_voice.getBackground();
                if (currentVoicePosition == position) {
                    animationDrawable.start();
                } else {
                    animationDrawable.selectDrawable(0);
                    animationDrawable.stop();
                }
                view = convertViewNoNull;
                break;

            // Sent commodity card: a rounded white container stretched to full width with a 12dp
            // left margin, showing the goods image, name and price.
            case TYPE_RIGHT_COMMODITY:
                if (convertView == null) {
                    viewHolderLeftProduct = new ViewHolderRightProduct();
                    convertViewNoNull = initRightView(viewHolderLeftProduct);
                    // 设置圆角背景
                    viewHolderLeftProduct.mLayoutMessageContainer.setBackgroundResource(R.drawable.rectangle_white_no_line_radius_10dp);
                    // 填充自定义消息布局
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = DensityUtils.dp2px(mContext, 12);
                    viewHolderLeftProduct.mLayoutMessageContainer.setLayoutParams(layoutParams);
                    viewHolderLeftProduct.mView = mInflater.inflate(R.layout.message_right_product, null);
                    viewHolderLeftProduct.ivHeadMap = (ImageView) viewHolderLeftProduct.mView.findViewById(R.id.iv_head_map);
                    viewHolderLeftProduct.productName = (TextView) viewHolderLeftProduct.mView.findViewById(R.id.product_name);
                    viewHolderLeftProduct.tvBottomPrice = (TextView) viewHolderLeftProduct.mView.findViewById(R.id.tv_bottom_price);
                    viewHolderLeftProduct.mLayoutMessageContainer.addView(viewHolderLeftProduct.mView);
                    convertViewNoNull.setTag(viewHolderLeftProduct);
                } else {
                    convertViewNoNull = convertView;
                    viewHolderLeftProduct = (ViewHolderRightProduct) convertView.getTag();
                }
                initRightData(position, viewHolderLeftProduct);
                // Tapping the card opens the detail for this message's own commodity data, which
                // goGoodsDetail maps to a type before calling the state listener.
                viewHolderLeftProduct.mLayoutMessageContainer.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        goGoodsDetail(message.getCommodity_data());
                    }
                });
                // These lines read getCommodity_data() without a null check, so messages of this
                // type must carry commodity data.
                viewHolderLeftProduct.tvBottomPrice.setText(message.getCommodity_data().getGoods_price());
                viewHolderLeftProduct.productName.setText(message.getCommodity_data().getGoods_name());
                // Image loading is skipped when the goods image URL is empty.
                if (!TextUtils.isEmpty(message.getCommodity_data().getGoods_image())) {
                    GlideImgManager.glideLoaderDefaultTranslucent(mContext, message.getCommodity_data().getGoods_image(), viewHolderLeftProduct.ivHeadMap);
                }
                view = convertViewNoNull;

                // Only clickability is toggled here; the container's long-click state is already
                // set by backgroudCheckChange inside initRightData.
                if (mListView.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE) {
                    viewHolderLeftProduct.mLayoutMessageContainer.setClickable(false);
                } else {
                    viewHolderLeftProduct.mLayoutMessageContainer.setClickable(true);
                }

                break;

            // Sent text reuses the shared text layout and sets the white color resource on every
            // bind.
            case TYPE_RIGHT_TEXT:
                if (convertView == null) {
                    viewHolderRightText = new ViewHolderRightText();
                    convertViewNoNull = initRightView(viewHolderRightText);
                    // 填充自定义消息布局
                    viewHolderRightText.mView = mInflater.inflate(R.layout.message_text, null);
                    viewHolderRightText.mEtvTextContent =
                            (EmojiconTextView) viewHolderRightText.mView
                                    .findViewById(R.id.message_etv_msgtext);
                    viewHolderRightText.mLayoutMessageContainer.addView(viewHolderRightText.mView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    convertViewNoNull.setTag(viewHolderRightText);
                } else {
                    convertViewNoNull = convertView;
                    viewHolderRightText = (ViewHolderRightText) convertView.getTag();
                }
                initRightData(position, viewHolderRightText);
                viewHolderRightText.mEtvTextContent.setText(message.getContent());
                viewHolderRightText.mEtvTextContent.setTextColor(mContext.getResources().getColor(R.color.white));
                view = convertViewNoNull;
                break;

            // Same steps as the left image row, built on the sent-message frame, so the status
            // indicators from initRightData also apply.
            case TYPE_RIGHT_IMAGE:
                if (convertView == null) {
                    viewHolderRightImage = new ViewHolderRightImage();
                    convertViewNoNull = initRightView(viewHolderRightImage);
                    // 移除背景
                    viewHolderRightImage.mLayoutMessageContainer.setBackground(null);
                    viewHolderRightImage.mLayoutMessageContainer.setPadding(0, 0, 0, 0);
                    // 填充自定义消息布局
                    viewHolderRightImage.mView = mInflater.inflate(R.layout.message_image, null);
                    viewHolderRightImage.mIvImageContent =
                            (ProcessImageView) viewHolderRightImage.mView
                                    .findViewById(R.id.message_iv_msgimage);
                    viewHolderRightImage.mLayoutMessageContainer.addView(viewHolderRightImage.mView);
                    convertViewNoNull.setTag(viewHolderRightImage);
                } else {
                    convertViewNoNull = convertView;
                    viewHolderRightImage = (ViewHolderRightImage) convertView.getTag();
                }
                initRightData(position, viewHolderRightImage);
                // Recreated on each bind so the click reports this row's current position.
                viewHolderRightImage.mIvImageContent.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (mOnContentClickListener == null)
                            return;

                        mOnContentClickListener.onImageClick(position);
                    }
                });

                // Unlike the left image, this returns false when no listener is set, leaving the
                // long press unconsumed.
                viewHolderRightImage.mIvImageContent.setOnLongClickListener(new OnLongClickListener() {
                    public boolean onLongClick(View v) {
                        if (mOnContentClickListener == null)
                            return false;

                        mOnContentClickListener.onContentLongClick(position);
                        return true;
                    }
                });
                if (mListView.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE) {
                    viewHolderRightImage.mIvImageContent.setClickable(false);
                    viewHolderRightImage.mIvImageContent.setLongClickable(false);
                } else {
                    viewHolderRightImage.mIvImageContent.setClickable(true);
                    viewHolderRightImage.mIvImageContent.setLongClickable(true);
                }

                final ViewHolderRightImage tempRightHolder = viewHolderRightImage;
                GlideImgManager.glideLoader(mContext, message.getImgurl(), viewHolderRightImage.mIvImageContent, R.mipmap.icon_translucent, R.mipmap.icon_translucent, new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (tempRightHolder.mIvImageContent == null)
                            return false;

                        android.view.ViewGroup.LayoutParams mImagePhotoLayout = tempRightHolder.mIvImageContent.getLayoutParams();
                        mImagePhotoLayout.height = resource.getMinimumHeight();
                        if (resource.getMinimumWidth() > resource.getMinimumHeight()) {
                            mImagePhotoLayout.width = 480;
                        } else {
                            mImagePhotoLayout.width = 320;
                        }

                        mImagePhotoLayout.height = mImagePhotoLayout.width * resource.getMinimumHeight() / resource.getMinimumWidth();
                        tempRightHolder.mIvImageContent.setLayoutParams(mImagePhotoLayout);
                        return false;
                    }
                });
                view = convertViewNoNull;
                // Applied after the load request, so upload or download progress reflects this
                // message on every bind.
                viewHolderRightImage.mIvImageContent.setProgress(message.getProgress());
                break;

            case TYPE_RIGHT_VOICE:
                if (convertView == null) {
                    viewHolderRightVoice = new ViewHolderRightVoice();
                    convertViewNoNull = initRightView(viewHolderRightVoice);
                    viewHolderRightVoice.mView = mInflater.inflate(R.layout.message_right_voice, null);
                    viewHolderRightVoice.mLayoutMessageContainer.addView(viewHolderRightVoice.mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    viewHolderRightVoice.linearVoice = (LinearLayout) viewHolderRightVoice.mView
                            .findViewById(R.id.linear_voice);
                    // The holder caches the duration label and icon so later binds can resize and
                    // animate them without lookups.
                    viewHolderRightVoice.tvVoiceRight = (TextView) viewHolderRightVoice.mView.findViewById(R.id.tv_voice_right);
                    viewHolderRightVoice.ivVoiceRight = (ImageView) viewHolderRightVoice.mView.findViewById(R.id.iv_voice_right);
                    convertViewNoNull.setTag(viewHolderRightVoice);
                } else {
                    convertViewNoNull = convertView;
                    viewHolderRightVoice = (ViewHolderRightVoice) convertView.getTag();
                }
                initRightData(position, viewHolderRightVoice);
                // Sent clips have no download step: the tap plays the clip when the local file
                // exists and otherwise calls T.showShort.
                viewHolderRightVoice.linearVoice.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mOnContentClickListener == null)
                            return;

                        if (new File(message.getVoiceurl()).exists()) {
                            mOnMessageStateListener.onPlaySound(position);
                        } else {
                            T.showShort("语音已损坏");
                        }

                    }
                });

                viewHolderRightVoice.linearVoice.setOnLongClickListener(new OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        if (mOnContentClickListener == null)
                            return false;
                        mOnContentClickListener.onContentLongClick(position);
                        return true;
                    }
                });

                if (mListView.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE) {
                    viewHolderRightVoice.linearVoice.setClickable(false);
                    viewHolderRightVoice.linearVoice.setLongClickable(false);
                } else {
                    viewHolderRightVoice.linearVoice.setClickable(true);
                    viewHolderRightVoice.linearVoice.setLongClickable(true);
                }

                // Same width rule as the left voice row: duration divided by 60, times
                // MAX_VOICE_WIDTH, with a floor of 16dp.
                viewHolderRightVoice.tvVoiceRight.setText(message.getVoiceDuration() + "\"");
                double voiceOfMax = Arith.div(message.getVoiceDuration(), 60);
                int LAYOUTWIDTH = (int) (MAX_VOICE_WIDTH * (voiceOfMax));
                if (LAYOUTWIDTH < DensityUtils.dp2px(mContext, 16)) {
                    LAYOUTWIDTH = DensityUtils.dp2px(mContext, 16);
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolderRightVoice.tvVoiceRight.getLayoutParams();
                params.width = LAYOUTWIDTH;
                viewHolderRightVoice.tvVoiceRight.setLayoutParams(params);
                // The animation rule matches the left voice row and reads the icon's background.
                animationDrawable = (AnimationDrawable) viewHolderRightVoice.ivVoiceRight.getBackground();
                if (currentVoicePosition == position) {
                    animationDrawable.start();
                } else {
                    animationDrawable.selectDrawable(0);
                    animationDrawable.stop();
                }
                view = convertViewNoNull;
                break;

            // Product messages on the right reuse the text holder and text layout: the content
            // string is shown, and a tap on the container opens the attached commodity.
            case TYPE_RIGHT_PRODUCT:
                if (convertView == null) {
                    viewHolderRightText = new ViewHolderRightText();
                    convertViewNoNull = initRightView(viewHolderRightText);
                    // 填充自定义消息布局
                    viewHolderRightText.mView = mInflater.inflate(R.layout.message_text, null);
                    viewHolderRightText.mLayoutMessageContainer.addView(viewHolderRightText.mView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    viewHolderRightText.mEtvTextContent =
                            (EmojiconTextView) viewHolderRightText.mView
                                    .findViewById(R.id.message_etv_msgtext);
                    convertViewNoNull.setTag(viewHolderRightText);
                } else {
                    convertViewNoNull = convertView;
                    viewHolderRightText = (ViewHolderRightText) convertView.getTag();
                }
                initRightData(position, viewHolderRightText);
                viewHolderRightText.mEtvTextContent.setText(message.getContent());
                viewHolderRightText.mLayoutMessageContainer.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        goGoodsDetail(message.getCommodity_data());
                    }
                });
                view = convertViewNoNull;
                break;

            // Notice rows use their own layout, with no avatar, checkbox or delivery status, so
            // their holder does not extend either side's base.
            case TYPE_MIDDLE_NOTICE:
                if (convertView == null) {
                    viewHolderMiddleMsg = new ViewHolderMiddleMsg();
                    // Inflated as the whole row, unlike the side types, which nest content inside
                    // a shared frame.
                    convertViewNoNull = mInflater.inflate(R.layout.message_middle_notice, null);
                    viewHolderMiddleMsg.mMiddleText = (TextView) convertViewNoNull.findViewById(R.id.tv_middle_notice);
                    viewHolderMiddleMsg.ivHeadMap = (ImageView) convertViewNoNull.findViewById(R.id.iv_head_map);
                    viewHolderMiddleMsg.productName = (TextView) convertViewNoNull.findViewById(R.id.product_name);
                    viewHolderMiddleMsg.tvBottomPrice = (TextView) convertViewNoNull.findViewById(R.id.tv_bottom_price);
                    viewHolderMiddleMsg.tv_send = (TextView) convertViewNoNull.findViewById(R.id.tv_send);
                    viewHolderMiddleMsg.rl_top = (RelativeLayout) convertViewNoNull.findViewById(R.id.rl_top);
                    convertViewNoNull.setTag(viewHolderMiddleMsg);
                } else {
                    convertViewNoNull = convertView;
                    viewHolderMiddleMsg = (ViewHolderMiddleMsg) convertView.getTag();
                }

                if (position > 0) {
                    ChatMessage messaged = getItem(position - 1);
                    long beforTime = messaged.getDate();
                    long currentTime = message.getDate();
                }

                // The service line appears only when a nickname is present, showing the nickname
                // followed by a fixed suffix.
                if (TextUtils.isEmpty(message.getChat_nick_name())) {
                    viewHolderMiddleMsg.mMiddleText.setVisibility(View.GONE);
                } else {
                    viewHolderMiddleMsg.mMiddleText.setVisibility(View.VISIBLE);
                    viewHolderMiddleMsg.mMiddleText.setText(message.getChat_nick_name() + ":为您服务 ");
                }

                // The pending commodity card from setCommodityData appears on every notice row
                // bound while it is non-null. Tapping the card opens its detail.
                if (mCommodityData != null) {
                    viewHolderMiddleMsg.rl_top.setVisibility(View.VISIBLE);
                    viewHolderMiddleMsg.rl_top.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            goGoodsDetail(mCommodityData);
                        }
                    });
                    // Price and name are set on each bind, so a reused notice row shows the
                    // current pending card.
                    viewHolderMiddleMsg.tvBottomPrice.setText(mCommodityData.getGoods_price());
                    viewHolderMiddleMsg.productName.setText(mCommodityData.getGoods_name());
                    if (!TextUtils.isEmpty(mCommodityData.getGoods_image())) {
                        GlideImgManager.glideLoaderDefaultTranslucent(mContext, mCommodityData.getGoods_image(), viewHolderMiddleMsg.ivHeadMap);
                    }

                    // Sending needs the content listener. When it is set, the tap hides this card,
                    // clears mCommodityData so notice rows bound later hide the card too, and asks
                    // the listener to send.
                    viewHolderMiddleMsg.tv_send.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnContentClickListener != null) {
                                viewHolderMiddleMsg.rl_top.setVisibility(View.GONE);
                                mCommodityData = null;
                                mOnContentClickListener.onSendUrl();
                            }
                        }
                    });
                } else {
                    // Hiding is explicit so a reused row does not keep a card from an earlier
                    // bind.
                    viewHolderMiddleMsg.rl_top.setVisibility(View.GONE);
                }

                view = convertViewNoNull;
                break;
            // View types without a case here get a fresh empty TextView on each call, with no
            // holder or recycling.
            default:
                view = new TextView(mContext);
                break;
        }
        return view;
    }

    /**
     * Inflates the received-message frame and caches its container, timestamp, checkbox and avatar
     * in the holder. Callers add their own content view into the container afterwards.
     */
    private View initLeftView(BaseViewHolderLeft viewHolderLeft) {
        View view = mInflater.inflate(R.layout.message_group_receive_template, null);
        viewHolderLeft.mLayoutMessageContainer = view
                .findViewById(R.id.left_message_layout_messagecontainer);
        viewHolderLeft.mHtvTimeStampTime = (TextView) view
                .findViewById(R.id.message_timestamp_htv_time);
        viewHolderLeft.mCheckBox = (CheckBox) view.findViewById(R.id.message_check_btn);
        viewHolderLeft.mIvLeftAvatar = (ImageView) view.findViewById(R.id.left_message_iv_userphoto);
        return view;
    }

    /**
     * Timestamps are grouped. The first row always shows one, and later rows show one only when at
     * least 90 seconds (dates are in milliseconds) have passed since the previous item, whatever
     * that item's side or type. For example, after a message at 10:00:00, one at 10:01:20 (80 s)
     * hides its stamp and one at 10:01:40 (100 s) shows it.
     */
    private void initLeftData(final int position, BaseViewHolderLeft viewHolderLeft) {
        ChatMessage message = getItem(position);
        if (position > 0) {
            ChatMessage temp = getItem(position - 1);
            long beforTime = temp.getDate();
            long currentTime = message.getDate();
            if (currentTime - beforTime < 90 * 1000) {
                viewHolderLeft.mHtvTimeStampTime.setVisibility(View.GONE);
            } else {
                viewHolderLeft.mHtvTimeStampTime.setVisibility(View.VISIBLE);
                viewHolderLeft.mHtvTimeStampTime.setText(DateUtils
                        .getTimestampString(new Date(message.getDate())));
            }
        } else {
            viewHolderLeft.mHtvTimeStampTime.setVisibility(View.VISIBLE);
            viewHolderLeft.mHtvTimeStampTime.setText(DateUtils
                    .getTimestampString(new Date(message.getDate())));
        }
        // The long press on the bubble reports this position. It returns true with or without a
        // listener, so the press is always consumed.
        viewHolderLeft.mLayoutMessageContainer.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View view) {
                if (mOnContentClickListener == null)
                    return true;
                mOnContentClickListener.onContentLongClick(position);
                return true;
            }
        });

        // The avatar URL is taken from the message itself and loaded with the CIRCLE_CROP option.
        GlideImgManager.glideLoaderOther(mContext, message.getAvater(), viewHolderLeft.mIvLeftAvatar, R.mipmap.ic_im_avter_circular, R.mipmap.ic_im_avter_circular, GlideImgManager.CIRCLE_CROP, 0);
        // Passing null skips the extra image toggle, since received rows have no status icon.
        backgroudCheckChange(position, viewHolderLeft.mCheckBox, viewHolderLeft.mLayoutMessageContainer, null);
    }

    /**
     * Syncs a row with the list's selection mode. In multiple-choice mode the checkbox shows, and
     * the bubble and optional status icon stop taking clicks and long clicks. Otherwise the
     * checkbox hides and they take them again. The checkbox then mirrors isItemChecked for this
     * position; this runs on every bind because rows are reused.
     */
    void backgroudCheckChange(int position, CheckBox chcekBox, LinearLayout layout,
                              ImageView imageView) {
        if (mListView.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE) {
            chcekBox.setVisibility(View.VISIBLE);
            layout.setClickable(false);
            layout.setLongClickable(false);
            if (imageView != null) {
                imageView.setClickable(false);
                imageView.setLongClickable(false);
            }
        } else {
            chcekBox.setVisibility(View.GONE);
            layout.setClickable(true);
            layout.setLongClickable(true);
            if (imageView != null) {
                imageView.setClickable(true);
                imageView.setLongClickable(true);
            }
        }

        if (mListView.isItemChecked(position)) {
            chcekBox.setChecked(true);
        } else {
            chcekBox.setChecked(false);
        }
    }

    /**
     * Same role as initLeftView for the sent-message frame, with the resend icon, sending spinner
     * and read label added to the holder.
     */
    private View initRightView(BaseViewHolderRight viewHolderRight) {
        View view = mInflater.inflate(R.layout.message_group_send_template, null);
        viewHolderRight.mHtvTimeStampTime = (TextView) view
                .findViewById(R.id.message_timestamp_htv_time);
        viewHolderRight.mLayoutMessageContainer = view
                .findViewById(R.id.right_message_layout_messagecontainer);
        viewHolderRight.mCheckBox = (CheckBox) view.findViewById(R.id.message_check_btn);
        viewHolderRight.mImgState = (ImageView) view.findViewById(R.id.img_chatstate);
        viewHolderRight.mImgSending = (ImageView) view.findViewById(R.id.img_sending);
        viewHolderRight.mtvIsRead = (TextView) view.findViewById(R.id.tv_isread);
        viewHolderRight.mIvRightAvatar = (ImageView) view.findViewById(R.id.right_message_iv_userphoto);
        return view;
    }

    /**
     * Applies the same 90-second timestamp rule as initLeftData. It then sets the long press, the
     * avatar, the resend tap and the selection state, and finally shows or hides the delivery
     * indicators by status.
     */
    private void initRightData(final int position, BaseViewHolderRight viewHolderRight) {
        ChatMessage message = getItem(position);

        if (position > 0) {
            ChatMessage temp = getItem(position - 1);
            long beforTime = temp.getDate();
            long currentTime = message.getDate();
            if (currentTime - beforTime < 90 * 1000) {
                viewHolderRight.mHtvTimeStampTime.setVisibility(View.GONE);
            } else {
                viewHolderRight.mHtvTimeStampTime.setVisibility(View.VISIBLE);
                viewHolderRight.mHtvTimeStampTime.setText(DateUtils
                        .getTimestampString(new Date(message.getDate())));
            }
        } else {
            viewHolderRight.mHtvTimeStampTime.setVisibility(View.VISIBLE);
            viewHolderRight.mHtvTimeStampTime.setText(DateUtils
                    .getTimestampString(new Date(message.getDate())));
        }

        viewHolderRight.mLayoutMessageContainer.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View view) {
                if (mOnContentClickListener == null)
                    return true;
                mOnContentClickListener.onContentLongClick(position);
                return true;
            }
        });


        GlideImgManager.glideLoaderOther(mContext, message.getAvater(), viewHolderRight.mIvRightAvatar, R.mipmap.ic_im_avter_circular, R.mipmap.ic_im_avter_circular, GlideImgManager.CIRCLE_CROP, 0);

        // Tapping the status icon asks the state listener to resend this position; the icon is
        // visible only in the SendFailure state below.
        viewHolderRight.mImgState.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                if (mOnMessageStateListener == null)
                    return;
                mOnMessageStateListener.onReSend(position);
            }
        });
        // The status icon is passed as well, so it is also disabled in multiple-choice mode.
        backgroudCheckChange(position, viewHolderRight.mCheckBox, viewHolderRight.mLayoutMessageContainer, viewHolderRight.mImgState);

        // Both SendSuccessfully and AlreadyRead show the grey "已读" label, and UnRead shows it in
        // orange. Sending shows only the animated spinner, and SendFailure shows only the resend
        // icon. Unknown hides all of these views.
        switch (message.getStatus()) {
            case Unknown:
                L.e(new Throwable("聊天信息状态 SendStatus = Unknown"));
                viewHolderRight.mImgState.setVisibility(View.GONE);
                viewHolderRight.mImgSending.setVisibility(View.GONE);
                viewHolderRight.mtvIsRead.setVisibility(View.GONE);
                // stopAnim runs in every state except Sending, so a reused row that was showing
                // the spinner stops it.
                stopAnim(viewHolderRight.mImgSending);
                break;
            case UnRead:
                viewHolderRight.mImgState.setVisibility(View.GONE);
                viewHolderRight.mImgSending.setVisibility(View.GONE);
                viewHolderRight.mtvIsRead.setVisibility(View.VISIBLE);
                viewHolderRight.mtvIsRead.setText("未读");
                viewHolderRight.mtvIsRead.setTextColor(Color.parseColor("#ff6600"));

                stopAnim(viewHolderRight.mImgSending);
                break;
            case SendSuccessfully:
                viewHolderRight.mImgState.setVisibility(View.GONE);
                viewHolderRight.mImgSending.setVisibility(View.GONE);
                viewHolderRight.mtvIsRead.setVisibility(View.VISIBLE);
                viewHolderRight.mtvIsRead.setText("已读");
                viewHolderRight.mtvIsRead.setTextColor(Color.parseColor("#999999"));
                stopAnim(viewHolderRight.mImgSending);
                break;
            case AlreadyRead:
                viewHolderRight.mImgState.setVisibility(View.GONE);
                viewHolderRight.mImgSending.setVisibility(View.GONE);
                viewHolderRight.mtvIsRead.setVisibility(View.VISIBLE);
                viewHolderRight.mtvIsRead.setText("已读");
                viewHolderRight.mtvIsRead.setTextColor(Color.parseColor("#999999"));
                stopAnim(viewHolderRight.mImgSending);
                break;
            case Sending:
                viewHolderRight.mImgState.setVisibility(View.GONE);
                viewHolderRight.mImgSending.setVisibility(View.VISIBLE);
                viewHolderRight.mtvIsRead.setVisibility(View.GONE);
                startAnim(viewHolderRight.mImgSending);
                break;
            case SendFailure:
                viewHolderRight.mImgState.setVisibility(View.VISIBLE);
                viewHolderRight.mImgSending.setVisibility(View.GONE);
                viewHolderRight.mtvIsRead.setVisibility(View.GONE);
                stopAnim(viewHolderRight.mImgSending);
                break;
        }
    }

    /**
     * The sending image's drawable, taken from getDrawable rather than the background, must be an
     * AnimationDrawable or the cast throws.
     */
    void startAnim(ImageView img) {
        AnimationDrawable ad = (AnimationDrawable) img.getDrawable();
        ad.start();
    }

    /**
     * Called for every non-sending status, whether or not the spinner was running; the same cast
     * requirement as startAnim applies.
     */
    void stopAnim(ImageView img) {

        AnimationDrawable ad = (AnimationDrawable) img.getDrawable();
        ad.stop();
    }

    /**
     * Views shared by every received-message row; initLeftView fills them and initLeftData binds
     * them.
     */
    private class BaseViewHolderLeft {
        protected LinearLayout mLayoutMessageContainer;
        protected TextView mHtvTimeStampTime;
        protected CheckBox mCheckBox;
        protected ImageView mIvLeftAvatar;
    }

    /**
     * Views shared by every sent-message row. mImgState is the resend icon, mImgSending the
     * spinner and mtvIsRead the read label, as the status switch in initRightData uses them.
     */
    private class BaseViewHolderRight {
        protected LinearLayout mLayoutMessageContainer;
        protected TextView mHtvTimeStampTime;
        protected CheckBox mCheckBox;
        protected ImageView mImgState, mImgSending;
        protected TextView mtvIsRead;
        protected ImageView mIvRightAvatar;
    }

    /**
     * mView is the inflated content layout; the text view inside it is cached so rebinding needs
     * no lookup.
     */
    private class ViewHolderLeftLeftText extends BaseViewHolderLeft {
        private View mView;
        private EmojiconTextView mEtvTextContent;
    }

    private class ViewHolderLeftLeftImage extends BaseViewHolderLeft {
        private View mView;
        private ProcessImageView mIvImageContent;
    }

    /**
     * linearVoice takes the taps, txt_voice carries the duration and the scaled width, and
     * image_voice's background holds the animation.
     */
    private class ViewHolderLeftLeftVoice extends BaseViewHolderLeft {
        public LinearLayout linearVoice;
        private View mView;
        public TextView txt_voice;
        private ImageView image_voice;
    }

    private class ViewHolderRightText extends BaseViewHolderRight {
        private View mView;
        private EmojiconTextView mEtvTextContent;
    }

    private class ViewHolderRightImage extends BaseViewHolderRight {
        private View mView;
        private ProcessImageView mIvImageContent;
    }


    private class ViewHolderMiddleMsg {//中部提示文字+商品信息
        private TextView mMiddleText;
        private TextView mHtvTimeStampTime;
        private ImageView ivHeadMap;
        private TextView productName;
        private TextView tvBottomPrice;
        private TextView tv_send;
        private RelativeLayout rl_top;
    }

    /**
     * Used by TYPE_RIGHT_COMMODITY rows; the three content views come from the inflated product
     * layout held in mView.
     */
    private class ViewHolderRightProduct extends BaseViewHolderRight {
        private View mView;
        private ImageView ivHeadMap;
        private TextView productName;
        private TextView tvBottomPrice;
    }

    /**
     * Used by TYPE_RIGHT_VOICE rows; tvVoiceRight carries the duration and the scaled width, and
     * ivVoiceRight carries the animated background.
     */
    public class ViewHolderRightVoice extends BaseViewHolderRight {
        private View mView;
        private LinearLayout linearVoice;
        private TextView tvVoiceRight;
        private ImageView ivVoiceRight;
    }

    /**
     * Marks a position as playing. Only getView reads the mark, so the animation starts when that
     * row is next bound.
     */
    public void startVoice(int position) {
        currentVoicePosition = position;
    }

    /**
     * Clears the mark, so every voice row resets to its first frame and stops when next bound.
     */
    public void endVoice() {
        currentVoicePosition = -1;
    }

    /**
     * Returns the marked playing position, or -1 when none is marked.
     */
    public int getIsStaring() {
        if (currentVoicePosition != -1) {
            return currentVoicePosition;
        } else {
            return currentVoicePosition;
        }
    }

    /**
     * Sets the card shown in notice rows; null hides it. The send button in a notice row also
     * clears it.
     */
    public void setCommodityData(CommodityData commodityData) {
        this.mCommodityData = commodityData;
    }

    public CommodityData getCommodityData() {
        return mCommodityData;
    }

    /**
     * Maps commodity_type "1" to "agent" and "2" to "proprietary"; any other value, including
     * null, passes an empty type. A null commodity returns before the listener is reached. For
     * example, type "2" with goods id and spu id results in clickGoods("proprietary", goodsId,
     * spuId).
     */
    private void goGoodsDetail(CommodityData commodityData) {
        String type = "";
        if (commodityData != null && TextUtils.equals(commodityData.getCommodity_type(), "1")) {
            type = "agent";//代理商品
        } else if (commodityData != null && TextUtils.equals(commodityData.getCommodity_type(), "2")) {
            type = "proprietary";//自营
        }
        if (commodityData == null) {
            return;
        }
        mOnMessageStateListener.clickGoods(type, commodityData.getGoods_id(), commodityData.getSpu_id());
    }
}
