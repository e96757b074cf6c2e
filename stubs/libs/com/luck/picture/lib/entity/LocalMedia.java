// Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib), which no registry serves in the
// form the app needs. The app only names it as the element type of its (unused) selection lists.
package com.luck.picture.lib.entity;

public class LocalMedia {
}
