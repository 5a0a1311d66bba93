/*
 * Serializable system-message record that also serves as a multi-type list item. getItemType picks
 * the TEXT or IMG view type from imageUrl on each call, and getUrlDescription substitutes a fixed
 * label when the stored description is empty. Both derivations happen only in the getters, so
 * reading the public fields directly bypasses them.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.message;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;

import java.io.Serializable;

public class MessageSystemDetailModel  implements MultiItemEntity, Serializable {

    /**
     * serialVersionUID is fixed at 1L, so serialized instances stay readable after compatible
     * field changes.
     */
    public static final long serialVersionUID = 1L;

    public static final int TEXT = 0;
    public static final int IMG = 1;

    public long id;
    public String readStatus;
    public String imageUrl;
    public String title;
    public String content;
    public String url;
    public String urlDescription;
    public String creationTime;


    public String getContent() {
        return content;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the fixed label when EmptyUtils reports urlDescription as empty, for example when it
     * was never set; otherwise it returns the stored text. The field itself is left unchanged
     * either way.
     */
    public String getUrlDescription() {
        if(EmptyUtils.isEmpty(urlDescription)){
            return "立即查看";
        }
        return urlDescription;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlDescription(String urlDescription) {
        this.urlDescription = urlDescription;
    }

    /**
     * Recomputed on each call: a message with imageUrl set returns IMG (1), and one with an empty
     * imageUrl returns TEXT (0). Setting imageUrl later therefore changes the view type a
     * multi-item adapter receives.
     */
    @Override
    public int getItemType() {
        if (EmptyUtils.isEmpty(imageUrl)) {
            return TEXT;
        }
        return IMG;

    }

    /**
     * The static accessors only return the class constants, letting callers read them without an
     * instance.
     */
    public static int getIMG() {
        return IMG;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public static int getTEXT() {
        return TEXT;
    }
}
