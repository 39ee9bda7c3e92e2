/*
 * Adds a pull-down refresh header to a ListView. The header is inflated once, measured before
 * layout, and hidden above the first row by a top padding of minus its height. Dragging down while
 * the first row is visible reveals it at a third of the finger's travel and moves it through the
 * RefreshState values, with setState switching the arrow, spinner and text. A release past the
 * header height calls the OnRefreshListener, and the view stays refreshing until the caller
 * invokes onRefreshComplete. None of this runs before setOnRefreshListener is called.
 */
package com.galnovik.odc3.extlistview;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PullToRefreshListView extends ListView {

    private static final String TAG = PullToRefreshListView.class.getSimpleName();

    private View headerView;
    private RotateAnimation rotateUp;
    private RotateAnimation rotateDown;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    private TextView statusText;
    private TextView lastUpdateText;
    private int headerWidth;
    /**
     * Sets how far the header is hidden and how far a drag must go before a release refreshes.
     */
    private int headerHeight;
    private RefreshState state = RefreshState.NORMAL;
    /**
     * True while a drag is tracked from startY; it is set on ACTION_DOWN or on the first
     * ACTION_MOVE with the first row visible, and cleared on ACTION_UP.
     */
    private boolean touching;
    // 记下第一次按下时的Y坐标
    private int startY;
    /**
     * Marks that a drag slid back from RELEASE_TO_REFRESH, so setState turns the arrow back down;
     * ACTION_UP clears it.
     */
    private boolean pullAfterRelease;
    /**
     * Stays false until a listener is registered, and while false onTouchEvent skips all refresh
     * handling.
     */
    private boolean refreshEnabled;
    private OnRefreshListener refreshListener;

    public PullToRefreshListView(Context context) {
        super(context);
        initHeader(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader(context);
    }

    /**
     * 初始化头部信息页
     */
    private void initHeader(Context context) {
        // Inflated with a null parent, so the header has no layout params and measureView falls
        // back to match-parent width and wrap-content height.
        headerView = LayoutInflater.from(context).inflate(ListLayoutIds.headerLayout, null);

        arrowImage = (ImageView) headerView.findViewById(ListViewIds.arrowImage);
        progressBar = (ProgressBar) headerView.findViewById(ListViewIds.progressBar);
        statusText = (TextView) headerView.findViewById(ListViewIds.statusText);
        lastUpdateText = (TextView) headerView.findViewById(ListViewIds.lastUpdateText);

        lastUpdateText.setText(getContext().getString(ListStringIds.refreshDate) + getNowDate());

        // 通知父布局去占有一定位置的宽度和高度
        measureView(headerView);

        headerWidth = headerView.getMeasuredWidth();
        headerHeight = headerView.getMeasuredHeight();
        Log.v("size", "width:" + headerWidth + " height:" + headerHeight);

        // setPadding设置值可以为负数
        headerView.setPadding(0, -1 * headerHeight, 0, 0);

        // 将HeaderView添加进ListView
        this.addHeaderView(headerView, null, false);

        LinearInterpolator loi = new LinearInterpolator();
        // Turns the arrow from 0 to -180 degrees about its center in 250 ms; fillAfter keeps it
        // flipped until the next clearAnimation.
        rotateUp = new RotateAnimation(0.0F, -180.0F, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        rotateUp.setDuration(250L);
        rotateUp.setFillAfter(true);
        rotateUp.setInterpolator(loi);

        // Turns the arrow back from -180 to 0 degrees in 220 ms when a drag falls back below the
        // threshold.
        rotateDown = new RotateAnimation(-180.0F, 0.0F, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        rotateDown.setDuration(220L);
        rotateDown.setFillAfter(true);
        rotateDown.setInterpolator(loi);
    }

    /**
     * 测量子视图的宽度和高度
     */
    private void measureView(View child) {
        // Measures the child before it is laid out, so its height is known during construction.
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The width comes from the layout params against an unspecified parent spec. A positive
        // height is measured exactly; any other height is unspecified, so the header reports its
        // natural height.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int lpHeight = params.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * 在新的刷新状态下设置相应的样式
     */
    private void setState(RefreshState newState) {
        // NORMAL also hides the header again; the other cases change only the arrow, spinner and
        // text, and their callers set the padding.
        switch (newState) {
            case NORMAL:
                headerView.setPadding(0, -1 * headerHeight, 0, 0);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.VISIBLE);
                Log.v(TAG, "当前状态，NORMAL");
                break;
            case PULL_TO_REFRESH:
                progressBar.setVisibility(View.GONE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.VISIBLE);
                statusText.setText(getContext().getString(ListStringIds.pullToRefresh));
                // Only a slide back from RELEASE_TO_REFRESH sets this flag, so the first pull
                // shows the arrow without turning it.
                if (pullAfterRelease) {
                    pullAfterRelease = false;
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateDown);
                }
                Log.v(TAG, "当前状态，下拉刷新");
                break;
            case RELEASE_TO_REFRESH:
                arrowImage.clearAnimation();
                arrowImage.startAnimation(rotateUp);
                statusText.setText(getContext().getString(ListStringIds.releaseToRefresh));
                Log.v(TAG, "当前状态，松开刷新");
                break;
            case REFRESHING:
                progressBar.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.INVISIBLE);
                statusText.setText(getContext().getString(ListStringIds.refreshing));
                Log.v(TAG, "当前状态,正在刷新...");
                break;
            default:
                break;
        }
        state = newState;
    }

    /**
     * 获取现在时间
     *
     * @return 返回字符串格式：yyyy年MM月dd日 kk:mm
     */
    private String getNowDate() {
        return DateFormat.format("yyyy年MM月dd日 kk:mm", System.currentTimeMillis()).toString();
    }

    /**
     * The listener's owner calls this when its refresh finishes. Until then the state stays
     * REFRESHING, moves are ignored and the header stays fully shown.
     */
    public final void onRefreshComplete() {
        lastUpdateText.setText(getContext().getString(ListStringIds.refreshDate) + getNowDate());
        setState(RefreshState.NORMAL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Either way super.onTouchEvent still runs at the end, so the list keeps scrolling
        // normally.
        if (refreshEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A press is tracked only while the first row is visible; otherwise tracking
                    // can still start later, at a move.
                    if (touching == false && getFirstVisiblePosition() == 0) {
                        startY = (int) event.getY();
                        touching = true;
                        Log.v(TAG, "在down时候记录当前位置");
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    touching = false;
                    pullAfterRelease = false;
                    // A release during REFRESHING changes nothing. From PULL_TO_REFRESH the header
                    // hides again; from RELEASE_TO_REFRESH it is shown whole and the listener, if
                    // set, runs.
                    if (state != RefreshState.REFRESHING) {
                        switch (state) {
                            case PULL_TO_REFRESH:
                                // 由下拉刷新状态，到Normal状态
                                headerView.setPadding(0, -1 * headerHeight, 0, 0);
                                setState(RefreshState.NORMAL);
                                Log.v(TAG, "由下拉刷新状态，到Normal状态");
                                break;
                            case RELEASE_TO_REFRESH:
                                // 由松开刷新状态，到正在刷新状态
                                headerView.setPadding(0, 0, 0, 0);
                                setState(RefreshState.REFRESHING);
                                if (refreshListener != null) {
                                    refreshListener.onRefresh();
                                }
                                Log.v(TAG, "由松开刷新状态，到refreshing状态");
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int tempY = (int) event.getY();
                    // 手指在move时候才记录初始位置
                    if (touching == false && getFirstVisiblePosition() == 0) {
                        // A drag that began lower in the list starts tracking here once the top
                        // row shows, so offsets count from this point, not from the press.
                        Log.v(TAG, "在move时候记录下位置");
                        touching = true;
                        startY = tempY;
                    }
                    // 如果没按下或者正在刷新的时候,不用管
                    if (touching == true && state != RefreshState.REFRESHING) {
                        // 真实位置 / 3就是虚拟位置
                        int offset = (tempY - startY) / 3;

                        // Worked example with a 60-pixel header: a 90-pixel drag gives offset 30
                        // and top padding -30, so half the header shows. A 180-pixel drag gives
                        // offset 60, padding 0 and RELEASE_TO_REFRESH, and a longer drag pushes
                        // the header further down with positive padding.
                        switch (state) {
                            // 如果当前是Normal状态
                            case NORMAL:
                                // 手指下拉才变成“下拉刷新”状态
                                if (offset > 0) {
                                    setState(RefreshState.PULL_TO_REFRESH);
                                }
                                break;

                            // 如果当前是下拉状态
                            case PULL_TO_REFRESH:
                                // 把listView选中为第一项,主要是防止ListView滚动时候最顶上的条目一直在滚动.
                                setSelection(0);
                                // 设置布局跟着手指移动
                                headerView.setPadding(0, offset - headerHeight, 0, 0);

                                // 手指已经达到头部高度,所以进行松开刷新的动作.
                                if (offset >= headerHeight) {
                                    // An offset reaching headerHeight means the whole header is
                                    // showing, so a release now would refresh.
                                    setState(RefreshState.RELEASE_TO_REFRESH);
                                    Log.v(TAG, "由Normal或者下拉刷新状态转变到松开刷新");
                                } else if (offset <= 0) {
                                    // 由下拉刷新状态，到Normal状态
                                    setState(RefreshState.NORMAL);
                                }
                                break;
                            // 如果当前是松开刷新状态
                            case RELEASE_TO_REFRESH:
                                // 把listView选中为第一项,主要是防止ListView滚动时候最顶上的条目一直在滚动.
                                setSelection(0);
                                // 手指已经到达头部高度,但是依然在移动
                                headerView.setPadding(0, offset - headerHeight, 0, 0);
                                // 手指往上移动，并且位置在两者状态切换之间
                                if (offset > 0 && offset < headerHeight) {
                                    // Moving back between 0 and the header height cancels the
                                    // pending refresh, and a move to 0 or above the press point
                                    // returns to NORMAL.
                                    pullAfterRelease = true;
                                    setState(RefreshState.PULL_TO_REFRESH);
                                    Log.v(TAG, "由松开刷新状态转变到下拉刷新状态");
                                } else if (offset <= 0) {
                                    // 由松开刷新状态，到Normal状态
                                    setState(RefreshState.NORMAL);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Registering a listener is also what turns the pull handling on, and nothing in this class
     * turns it off again.
     */
    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        refreshEnabled = true;
    }
}
