/*
 * Holds one native ad entry: ad identifiers, display text, image URLs, the jump link, processing
 * flags and a list of AdIdBean entries, plus packageName and isInstall inherited from InstallBean.
 * It is Parcelable, so it can be passed between Android components. writeToParcel writes every
 * field in a fixed order, the Parcel constructor reads them back in that same order, and CREATOR
 * calls that constructor. Apart from addAdBean and getAdRevert, the members are plain getters and
 * setters.
 */
package com.app.wantoutiao.bean.ad;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.app.wantoutiao.bean.InstallBean;

import java.util.ArrayList;
import java.util.List;

public class NativeAd extends InstallBean implements Parcelable {
    private int adPosition;
    private String adId;
    private String style;
    private String adType;
    private String serialId;
    /**
     * Stays null until setAdIdBeanList or addAdBean runs, so callers of the getter must handle
     * null.
     */
    private List<AdIdBean> adIdBeanList;

    private int rates;

    /**
     * Kept as the raw string; getAdRevert turns it into a boolean.
     */
    private String adRevert;
    // true 已处理、false 未处理
    private boolean isDone;

    private boolean isCircle;

    /**
     * May be null. writeStringArray and createStringArray carry null through, so a null array is
     * restored as null.
     */
    private String[] thumbList;
    private String title;//标题
    private String summary;//副标题
    private String typeDesc;
    private String jumpUrl;
    private String publishTime;
    private String mark;
    private String appIcon;
    private int adKey;

    public boolean isCircle() {
        return isCircle;
    }

    public void setCircle(boolean circle) {
        isCircle = circle;
    }

    public boolean isDone() {
        return isDone;
    }

    public void setDone(boolean done) {
        isDone = done;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * object.
     */
    public List<AdIdBean> getAdIdBeanList() {
        return adIdBeanList;
    }

    public void setAdIdBeanList(List<AdIdBean> adIdBeanList) {
        this.adIdBeanList = adIdBeanList;
    }

    /**
     * Creates the list on first use, then appends. Duplicates are kept, and entries stay in the
     * order they were added.
     */
    public void addAdBean(AdIdBean adBean) {
        if (adIdBeanList == null) {
            adIdBeanList = new ArrayList<>();
        }
        adIdBeanList.add(adBean);
    }

    /**
     * True only for the exact string "1". For example, "1" gives true, while "0", "true" and null
     * all give false; TextUtils.equals accepts null without throwing.
     */
    public boolean getAdRevert() {
        return TextUtils.equals("1", this.adRevert);
    }

    public void setAdRevert(String adRevert) {
        this.adRevert = adRevert;
    }

    public int getRates() {
        return rates;
    }

    public void setRates(int rates) {
        this.rates = rates;
    }

    public int getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getSerialId() {
        return serialId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public String[] getThumbList() {
        return thumbList;
    }

    public void setThumbList(String[] thumbList) {
        this.thumbList = thumbList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getAdKey() {
        return adKey;
    }

    public void setAdKey(int adKey) {
        this.adKey = adKey;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public NativeAd() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in NativeAd(Parcel) exactly. A new field has
        // to go into both methods at the same position, or every later field is read wrong.
        dest.writeInt(this.adPosition);
        dest.writeString(this.adId);
        dest.writeString(this.style);
        dest.writeString(this.adType);
        dest.writeString(this.serialId);
        dest.writeInt(this.rates);
        dest.writeString(this.adRevert);
        // Booleans are stored as bytes 1 and 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.isDone ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCircle ? (byte) 1 : (byte) 0);
        dest.writeStringArray(this.thumbList);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.typeDesc);
        dest.writeString(this.jumpUrl);
        dest.writeString(this.publishTime);
        dest.writeString(this.mark);
        dest.writeString(this.appIcon);
        dest.writeInt(this.adKey);
        // The inherited InstallBean fields are written here, after the fields of this class, and
        // read back at the same point.
        dest.writeString(this.packageName);
        dest.writeString(this.isInstall);
        // Uses writeList, so a null list is restored as null and an empty list as empty.
        dest.writeList(this.adIdBeanList);
    }

    /**
     * Called only through CREATOR; it fills the fields in the order writeToParcel wrote them.
     */
    protected NativeAd(Parcel in) {
        this.adPosition = in.readInt();
        this.adId = in.readString();
        this.style = in.readString();
        this.adType = in.readString();
        this.serialId = in.readString();
        this.rates = in.readInt();
        this.adRevert = in.readString();
        this.isDone = in.readByte() != 0;
        this.isCircle = in.readByte() != 0;
        this.thumbList = in.createStringArray();
        this.title = in.readString();
        this.summary = in.readString();
        this.typeDesc = in.readString();
        this.jumpUrl = in.readString();
        this.publishTime = in.readString();
        this.mark = in.readString();
        this.appIcon = in.readString();
        this.adKey = in.readInt();
        this.packageName = in.readString();
        this.isInstall = in.readString();
        // Passes AdIdBean's class loader so the list elements can be rebuilt as AdIdBean objects.
        this.adIdBeanList = in.readArrayList(AdIdBean.class.getClassLoader());
    }

    /**
     * Parcelable requires this static CREATOR field; Android uses it to rebuild NativeAd objects
     * from a Parcel.
     */
    public static final Creator<NativeAd> CREATOR = new Creator<NativeAd>() {
        @Override
        public NativeAd createFromParcel(Parcel source) {
            return new NativeAd(source);
        }

        @Override
        public NativeAd[] newArray(int size) {
            // Returns an array of the requested size with every element null.
            return new NativeAd[size];
        }
    };
}
