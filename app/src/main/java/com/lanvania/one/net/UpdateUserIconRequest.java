/*
 * Holds public String and File fields, each null until a caller sets it. The no-argument
 * constructor is marked @Inject, so a javax.inject injector can create empty instances.
 */
package com.lanvania.one.net;

import java.io.File;

import javax.inject.Inject;

public class UpdateUserIconRequest {
    public String caseId;
    public String sex;
    public String nickName;
    public String summary;
    public String unionId;
    public String schoolId;
    public String userName;
    public String liveId;
    public File image;
    public String city;
    public String planTime;
    public File image1;
    public File image2;
    public File image3;
    public File image4;
    public File image5;
    public File image6;
    public File image7;
    public File image8;
    public File image9;
    public File coverImage;
    public String birthday;
    public String openId2;
    public String phoneNo;
    public File certificate;
    public String lecturerIdentity;
    public String title;
    public File cover;
    public File file;
    public String typeId;
    public String flag;
    public String userId;

    /**
     * Nothing is initialised here, so any field a request needs must be assigned after
     * construction.
     */
    @Inject
    public UpdateUserIconRequest() {
    }
}
