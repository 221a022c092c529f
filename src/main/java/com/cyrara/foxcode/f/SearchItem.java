package com.cyrara.foxcode.f;

import java.io.Serializable;

/**
 * One display cell of a SearchPage: id, image url and the name shown under the image.
 */
public class SearchItem implements Serializable {
    private String id;
    private String image;
    private String name;

    public SearchItem(String id, String image, String name) {
        this.id = id;
        this.image = image;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
