/*
 * Holds one news item as the server sends it, in public fields that are also reachable through
 * getters and setters. It is Serializable so that NewsDetailActivity.start can pass it as an
 * Intent extra. Through Typed it maps its style to a list item type: getItemType passes the styles
 * 1 to 5 through unchanged and throws on any other value. getNewsSource builds the visible source
 * line by putting a localized label in front of the raw source. Counters come in pairs: real
 * values and sham values.
 */
package cn.jb321.android.jbzs.main.news.entry;

import app.core.AppContext;

import cn.jb321.android.jbzs.R;

import com.ax.bu.v7.delegate.Typed;

import java.io.Serializable;

public class NewsDataModel implements Typed, Serializable {

    /**
     * These are the only five style values getItemType accepts. NewsDetailActivity treats
     * MODEL_FIVE as a video item.
     */
    public static final int MODEL_ONE = 1;
    public static final int MODEL_TWO = 2;
    public static final int MODEL_THREE = 3;
    public static final int MODEL_FOUR = 4;
    public static final int MODEL_FIVE = 5;

    /**
     * 发布时间
     */
    public String addtime;
    /**
     * 简介
     */
    public String describes;
    /**
     * 咨询Id
     */
    public int id;
    /**
     * 图片地址
     */
    public String img1;
    public String img2;
    public String img3;

    /**
     * Unlike the other fields this one is private, so it is read and written only through
     * getPosition and setPosition.
     */
    private int position;
    /**
     * 实际点赞数
     */
    public int realThumbsUp;
    /**
     * 实际观看次数
     */
    public int realView;
    /**
     * 新闻发布时间
     */
    public String releaseTime;
    /**
     * 虚拟点赞
     */
    public int shamThumbsUp;
    /**
     * 虚拟观看次数
     */
    public int shamView;
    /**
     * 新闻出处
     */
    public String source;
    public int status;
    /**
     * 模式
     */
    public int style;
    /**
     * 标题
     */
    public String title;
    /**
     * 类型Id
     */
    public int typeId;
    /**
     * 链接
     */
    public String url;
    /**
     * 视频地址
     */
    public String video;
    /**
     * 视频长度
     */
    public long videoDuration;

    /**
     * Has no getter or setter. NewsDetailActivity reads it directly and sends it as
     * "previousTypeId" when it requests recommendations.
     */
    public int previousTypeId;

    public String getAddtime() {
        return addtime;
    }

    public String getDescribes() {
        return describes;
    }

    public int getId() {
        return id;
    }

    public String getImg1() {
        return img1;
    }

    public String getImg2() {
        return img2;
    }

    public String getImg3() {
        return img3;
    }

    /**
     * Each known style maps to the item type with the same number, so style 3 gives item type 3. A
     * style the server left out stays at the int default 0, and that value throws
     * IllegalArgumentException with the message "Unknown item type:0".
     */
    @Override
    public int getItemType() {
        int itemType;
        switch (style) {
            case MODEL_ONE:
                itemType = MODEL_ONE;
                break;
            case MODEL_TWO:
                itemType = MODEL_TWO;
                break;
            case MODEL_THREE:
                itemType = MODEL_THREE;
                break;
            case MODEL_FOUR:
                itemType = MODEL_FOUR;
                break;
            case MODEL_FIVE:
                itemType = MODEL_FIVE;
                break;
            default:
                throw new IllegalArgumentException("Unknown item type:" + style);
        }
        return itemType;
    }

    /**
     * The label comes from the application-wide context, not from an Activity. A null source is
     * joined as the literal text "null" by Java string concatenation.
     */
    public String getNewsSource() {
        return AppContext.getContext().getResources().getString(R.string.news_source) + source;
    }

    public int getPosition() {
        return position;
    }

    public int getRealThumbsUp() {
        return realThumbsUp;
    }

    public int getRealView() {
        return realView;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public int getShamThumbsUp() {
        return shamThumbsUp;
    }

    public int getShamView() {
        return shamView;
    }

    public String getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public int getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getUrl() {
        return url;
    }

    public String getVideo() {
        return video;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRealThumbsUp(int realThumbsUp) {
        this.realThumbsUp = realThumbsUp;
    }

    public void setRealView(int realView) {
        this.realView = realView;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setShamThumbsUp(int shamThumbsUp) {
        this.shamThumbsUp = shamThumbsUp;
    }

    public void setShamView(int shamView) {
        this.shamView = shamView;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }
}
