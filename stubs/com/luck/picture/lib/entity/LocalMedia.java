/*
 * Stand-in for LocalMedia of PictureSelector: the served versions are androidx-only and lack
 * externalPicturePreview(int, List). One picture, by its path or URL.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
