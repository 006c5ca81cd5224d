package com.android.thinkive.gesturelock;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.thinkive.gesturelock.util.ImageUtils;
import com.android.thinkive.viewlibrary.R;

/**
 * <p/>
 * XML attributes
 * <p/>
 * bct_image : Override if you want to set a custom image, if not, the text you put in android:text attribute
 * will be shown. If you want to change the image programmatically use the setImage(int) method or the
 * setImage(Bitmap) method.
 * android:text : Override if you want to set text. If bct_image attribute is present, the bct_image image will be
 * shown instead of this text. Notice that if you want to change the image programmatically use the
 * setImage(int) method or the setImage(Bitmap) method.
 * bct_size : Override if you want to show different thumbnail sizes. Possible values are small, medium, large or
 * xlarge . If nothing is set, medium is assumed by default.
 * bct_minimal : Override if you want reduce the size of a thumbnail. Possible values are true or false . If true
 * is set, the placeholderLayout will have minimal padding area. If nothing is set, false is assumed by default.
 */
public class CircleThumbnail extends FrameLayout {
    // background圆边界线宽度
    private static final int SMALL_PADDING_DP = 2;
    /**
     * Border widths in dp; initView picks one by size name and converts it to px.
     */
    private static final int MEDIUM_PADDING_DP = 2;
    private static final int LARGE_PADDING_DP = 3;
    private static final int XLARGE_PADDING_DP = 4;
    /**
     * Outer thumbnail sizes in dp, converted to px with the screen density in initView and
     * setImage.
     */
    private static final int SMALL_SIZE_DP = 48;
    private static final int MEDIUM_SIZE_DP = 80;
    private static final int LARGE_SIZE_DP = 112;
    private static final int XLARGE_SIZE_DP = 176;
    private static final int DEFAULT_SIZE_DP = 80;
    private static final String SIZE_SMALL = "small";
    private static final String SIZE_MEDIUM = "medium";
    private static final String SIZE_LARGE = "large";
    private static final String SIZE_XLARGE = "xlarge";
    // thumbnail大小
    private int width, height;
    private String text, sizeName;
    private ImageView imageView;
    private LinearLayout placeholderLayout, containerLayout;
    private int paddingDp;
    private boolean minimal;
    private TextView label;

    /**
     * These defaults are only a starting point: initView always overwrites width, height and
     * paddingDp from sizeName.
     */
    public CircleThumbnail(Context context) {
        super(context);
        sizeName = SIZE_MEDIUM;
        minimal = false;
        text = "";
        // 默认80dp
        width = DEFAULT_SIZE_DP;
        height = DEFAULT_SIZE_DP;
        paddingDp = 0;
        initView(null);
    }

    public CircleThumbnail(Context context, AttributeSet attrs) {
        super(context, attrs);
        sizeName = SIZE_MEDIUM;
        minimal = false;
        text = "";
        // 默认80dp
        width = DEFAULT_SIZE_DP;
        height = DEFAULT_SIZE_DP;
        paddingDp = 0;
        initView(attrs);
    }

    public CircleThumbnail(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        sizeName = SIZE_MEDIUM;
        minimal = false;
        text = "";
        // 默认80dp
        width = DEFAULT_SIZE_DP;
        height = DEFAULT_SIZE_DP;
        paddingDp = 0;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // 初始化布局
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int resId = 0;
        // 获取xml自定义属性
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CircleThumbnail);
        // Each attribute is read only when present, so an absent one keeps the constructor
        // default; resId staying 0 selects the text placeholder below.
        if (a.getString(R.styleable.CircleThumbnail_bct_image) != null) {
            resId = a.getResourceId(R.styleable.CircleThumbnail_bct_image, 0);
        }
        if (a.getString(R.styleable.CircleThumbnail_android_text) != null) {
            text = a.getString(R.styleable.CircleThumbnail_android_text);
        }
        if (a.getString(R.styleable.CircleThumbnail_bct_size) != null) {
            sizeName = a.getString(R.styleable.CircleThumbnail_bct_size);
        }
        if (a.getString(R.styleable.CircleThumbnail_bct_minimal) != null) {
            minimal = a.getBoolean(R.styleable.CircleThumbnail_bct_minimal, false);
        }
        // The TypedArray must not be read after recycle, so every attribute is read above this
        // line.
        a.recycle();
        // Initializing the Layout
        View container = inflater.inflate(R.layout.tk_vlb_layout_circle_thumbnail, null, false);
        label = (TextView) container.findViewById(R.id.tv_account_label);
        containerLayout = (LinearLayout) container.findViewById(R.id.container);
        placeholderLayout = (LinearLayout) container.findViewById(R.id.placeholder);
        imageView = (ImageView) container.findViewById(R.id.iv_account_phone);
        // Resize according to screen density
        // 分辨率
        final float scale = getResources().getDisplayMetrics().density;
        // Matching is case-sensitive. An unknown name takes the else branch, which uses the medium
        // size and a 2 dp border, the same as "medium".
        if (sizeName.equals(SIZE_SMALL)) {
            // 背景圆边界线宽度
            paddingDp = SMALL_PADDING_DP;
            width = SMALL_SIZE_DP;
            height = SMALL_SIZE_DP;
        } else if (sizeName.equals(SIZE_MEDIUM)) {
            paddingDp = MEDIUM_PADDING_DP;
            width = MEDIUM_SIZE_DP;
            height = MEDIUM_SIZE_DP;
        } else if (sizeName.equals(SIZE_LARGE)) {
            paddingDp = LARGE_PADDING_DP;
            width = LARGE_SIZE_DP;
            height = LARGE_SIZE_DP;
        } else if (sizeName.equals(SIZE_XLARGE)) {
            paddingDp = XLARGE_PADDING_DP;
            width = XLARGE_SIZE_DP;
            height = XLARGE_SIZE_DP;
        } else {
            // default
            paddingDp = SMALL_PADDING_DP;
            width = DEFAULT_SIZE_DP;
            height = DEFAULT_SIZE_DP;
        }
        // 背景圆边界线宽度 dp -->px
        int paddingPx = (int) (paddingDp * scale + 0.5);
        // 控件宽度 dp -->px
        int widthPx = (int) (width * scale + 0.5);
        // 控件高度 dp -->px
        int heightPx = (int) (height * scale + 0.5);
        // Example: medium at density 2.0 gives 160 px outer and 4 px border. When not minimal, the
        // content shrinks to 160 - 2*4 = 152 px so the border fits inside the outer size.
        if (!minimal) {
            widthPx -= 2 * paddingPx;
            heightPx -= 2 * paddingPx;
            containerLayout.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        }
        // resId 0 means no bct_image was given, so the text label is shown instead of a picture.
        if (resId == 0) {
            // 隐藏ImageView
            imageView.setVisibility(View.GONE);
            // 显示自定义控件
            placeholderLayout.setLayoutParams(new LinearLayout.LayoutParams(widthPx, heightPx));
            placeholderLayout.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
            label.setText(text);
        } else {
            // With an image the placeholder takes no extra padding; the circle bitmap alone is
            // sized to the inner px size.
            placeholderLayout.setPadding(0, 0, 0, 0);
            // 隐藏自定义控件
            label.setVisibility(View.GONE);
            // 根据资源ID加载圆形头像
            Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), resId);
            Bitmap roundedBackground = ImageUtils.getCircleBitmap(bitmap, widthPx, heightPx);
            imageView.setImageBitmap(roundedBackground);
        }
        // The layout was inflated with no parent, so its root layout_ attributes are dropped and
        // FrameLayout default params apply here.
        addView(container);
    }

    /**
     * 根据资源id重新加载头像
     *
     * @param resId
     */
    public void setImage(int resId) {
        // The decoded bitmap goes through the same resizing path as setImage(Bitmap).
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), resId);
        setImage(bitmap);
    }

    /**
     * 根据提供的bitmap重新设置头像
     *
     * @param bitmap
     */
    public void setImage(Bitmap bitmap) {
        // 显示ImageView
        imageView.setVisibility(View.VISIBLE);
        // 根据App的分辨率转换为px
        int widthPx = (int) (width * getResources().getDisplayMetrics().density + 0.5);
        int heightPx = (int) (height * getResources().getDisplayMetrics().density + 0.5);
        int paddingPx = (int) (paddingDp * getResources().getDisplayMetrics().density + 0.5);
        // Repeats the initView arithmetic so a replacement image gets the same inner size; it
        // depends on width, height and paddingDp already set by initView.
        if (!minimal) {
            widthPx -= 2 * paddingPx;
            heightPx -= 2 * paddingPx;
        }
        Bitmap roundedBackground = ImageUtils.getCircleBitmap(bitmap, widthPx, heightPx);
        imageView.setImageBitmap(roundedBackground);
        // The new bitmap can change the ImageView's size, so a layout pass is requested as well as
        // a redraw.
        invalidate();
        requestLayout();
    }
}
