/*
 * Holds a user's account and profile data and moves it between Android components as a Parcelable,
 * while also marking it Serializable. Setters store values as given except setEmail, which strips
 * whitespace, and several getters turn a null field into an empty string or zero. writeToParcel
 * and the Parcel constructor share one fixed field order, and toString masks the password and
 * session token.
 */
package com.dallevio.model;

import android.os.Parcelable;
import android.text.TextUtils;

import com.dallevio.constant.GenderEnum;

import java.io.Serializable;

/**
 * Silences unused-member warnings; nickname and sessionToken, for example, have no accessor and
 * are touched only by the Parcel code and toString.
 */
@SuppressWarnings("unused")
public class Login implements Parcelable, Serializable {

    private String userId;
    private String email;
    private String password;
    private String nickname;
    private String sessionToken;
    private String cpf;
    private String name;
    private GenderEnum genderEnum;
    /**
     * Boxed so that it can be unset; getBirthTimestamp reads null as 0, and the Parcel code
     * carries the null through writeValue and readValue.
     */
    private Long birthTimestamp;
    private String rg;
    private String mobilePhoneCodArea;
    private String mobilePhone;
    private String phoneCodArea;
    private String phone;
    private String mobilePhoneId;
    private String phoneId;
    private String photoUrl;
    private boolean optin;

    public Login() {
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        // Removes every whitespace run, so " x y " is stored as "xy"; null or empty input is
        // stored unchanged, which also keeps replaceAll from being called on null.
        this.email = TextUtils.isEmpty(email) ? email : email.replaceAll("\\s+", "");
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getBirthTimestamp() {
        // An unset birth date comes back as 0 instead of throwing a NullPointerException during
        // unboxing.
        return birthTimestamp == null ? 0L : birthTimestamp;
    }

    public void setBirthTimestamp(long birthTimestamp) {
        this.birthTimestamp = birthTimestamp;
    }

    public GenderEnum getGenderEnum() {
        return genderEnum;
    }

    public void setGenderEnum(GenderEnum genderEnum) {
        this.genderEnum = genderEnum;
    }

    public String getRg() {
        return rg;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }

    public String getMobilePhoneCodArea() {
        // Null reads as an empty string so callers can concatenate or show it directly; the other
        // phone getters below follow the same rule, except the two id getters.
        return mobilePhoneCodArea == null ? "" : mobilePhoneCodArea;
    }

    public void setMobilePhoneCodArea(String mobilePhoneCodArea) {
        this.mobilePhoneCodArea = mobilePhoneCodArea;
    }

    public String getMobilePhone() {
        return mobilePhone == null ? "" : mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getPhoneCodArea() {
        return phoneCodArea == null ? "" : phoneCodArea;
    }

    public void setPhoneCodArea(String phoneCodArea) {
        this.phoneCodArea = phoneCodArea;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobilePhoneId() {
        return mobilePhoneId;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setMobilePhoneId(String mobilePhoneId) {
        this.mobilePhoneId = mobilePhoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getMobilePhoneAndCodeArea() {
        // Joins area code and number with no separator, e.g. "11" and "987654321" give
        // "11987654321"; if either part is null the result is empty, but empty parts are not
        // checked.
        return (mobilePhoneCodArea == null || mobilePhone == null) ? "" : mobilePhoneCodArea + mobilePhone;
    }

    public boolean isOptin() {
        return optin;
    }

    public void setOptin(boolean optin) {
        this.optin = optin;
    }

    @Override
    public String toString() {
        // Covers every field except optin; password and sessionToken print as *** when set and as
        // null when unset, so their values never appear.
        return "Login{" +
                "userId='" + userId + '\'' +
                ", email='" + email + '\'' +
                ", cpf='" + cpf + '\'' +
                ", nickname='" + nickname + '\'' +
                ", password='" + (password == null ? null : "***") + '\'' +
                ", sessionToken='" + (sessionToken == null ? null : "***") + '\'' +
                ", name='" + name + '\'' +
                ", birthTimestamp='" + birthTimestamp + '\'' +
                ", gender='" + genderEnum + '\'' +
                ", rg='" + rg + '\'' +
                ", mobilePhoneCodArea='" + mobilePhoneCodArea + '\'' +
                ", mobilePhone='" + mobilePhone + '\'' +
                ", phoneCodArea='" + phoneCodArea + '\'' +
                ", phone='" + phone + '\'' +
                ", mobilePhoneId='" + mobilePhoneId + '\'' +
                ", phoneId='" + phoneId + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Field order here is the wire format: the Parcel constructor reads in exactly this
        // sequence, so adding or moving a field means changing both places the same way.
        dest.writeString(this.userId);
        dest.writeString(this.email);
        dest.writeString(this.nickname);
        dest.writeString(this.name);
        dest.writeString(this.cpf);
        dest.writeString(this.rg);
        dest.writeString(this.mobilePhoneCodArea);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.phoneCodArea);
        dest.writeString(this.phone);
        dest.writeString(this.phoneId);
        dest.writeString(this.mobilePhoneId);
        dest.writeValue(this.birthTimestamp);
        // Gender travels as its ordinal with -1 for null, so reading back depends on GenderEnum
        // keeping the same constant order on both sides.
        dest.writeInt(this.genderEnum == null ? -1 : this.genderEnum.ordinal());
        dest.writeString(this.password);
        dest.writeString(this.sessionToken);
        dest.writeString(this.photoUrl);
        dest.writeByte(optin ? (byte) 1 : (byte) 0);
    }

    protected Login(android.os.Parcel in) {
        this.userId = in.readString();
        this.email = in.readString();
        this.nickname = in.readString();
        this.name = in.readString();
        this.cpf = in.readString();
        this.rg = in.readString();
        this.mobilePhoneCodArea = in.readString();
        this.mobilePhone = in.readString();
        this.phoneCodArea = in.readString();
        this.phone = in.readString();
        this.phoneId = in.readString();
        this.mobilePhoneId = in.readString();
        this.birthTimestamp = (Long) in.readValue(Long.class.getClassLoader());
        int tmpGenderEnum = in.readInt();
        // -1 maps back to null; any other value indexes values(), and one outside its range would
        // throw ArrayIndexOutOfBoundsException.
        this.genderEnum = tmpGenderEnum == -1 ? null : GenderEnum.values()[tmpGenderEnum];
        this.password = in.readString();
        this.sessionToken = in.readString();
        this.photoUrl = in.readString();
        // Any nonzero byte reads back as true.
        this.optin = in.readByte() != 0;
    }

    /**
     * Parcelable requires this static CREATOR; the framework calls it to rebuild a Login, or an
     * array of them, from a Parcel.
     */
    public static final Creator<Login> CREATOR = new Creator<Login>() {
        @Override
        public Login createFromParcel(android.os.Parcel source) {
            return new Login(source);
        }

        @Override
        public Login[] newArray(int size) {
            return new Login[size];
        }
    };
}
