/*
 * Holds one image path string fixed at construction, because the class offers a getter but no
 * setter.
 */
package com.qualelin.guanjia.model.event;

public class UpdateImageEvent {
    private String imagePath;

    public UpdateImageEvent(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
