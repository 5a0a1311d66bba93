/*
 * Describes a selectable label with an id, a name and six color strings for user, unchecked and
 * selected states, building on SelectModel's selection flag. Two static helpers work on label
 * lists: rebuildModel marks entries whose id matches a label in the current user's style config,
 * and getSelectPosition collects the indices of entries whose flag is set.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.user;

import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.model.common.SelectModel;

import java.util.ArrayList;
import java.util.List;

public class UserLabelModel extends SelectModel {

    public long id;
    public String name;

    public String userBackgroundColor;
    public String userFontColor;
    public String uncheckedBackgroundColor;
    public String uncheckedFontColor;
    public String selectedBackgroundColor;
    public String selectedFontColor;

    public UserLabelModel() {
    }

    /**
     * For three labels where only the first and third are selected, this returns [0, 2]; an empty
     * list gives an empty result, and a null list throws NullPointerException.
     */
    public static List<Integer> getSelectPosition(List<UserLabelModel> labelModels) {
        List<Integer> result = new ArrayList<>();
        // The indices follow the input order, so they are only valid while that list is not
        // reordered.
        for (int i = 0; i < labelModels.size(); i++) {
            if (labelModels.get(i).isSelect()) {
                result.add(i);
            }
        }
        return result;
    }

    /**
     * Marks the labels in the list that the current user already has as selected.
     */
    public static List<UserLabelModel> rebuildModel(List<UserLabelModel> src) {
        // Reads the user model from the UserInfoBiz singleton; if it, its style config or its
        // label list is null or empty, src is returned untouched.
        UserModel userModel = UserInfoBiz.getInstance().getUserModel();
        if (userModel != null
                && userModel.getStyleConfig() != null
                && userModel.getStyleConfig().getLabels() != null
                && userModel.getStyleConfig().getLabels().size() != 0) {
            List<UserLabelModel> labels = userModel.getStyleConfig().getLabels();
            // Matches only set select to true and never clear it, so entries that are already
            // selected stay selected. With src ids 1, 2, 3 and user labels 2, 5, only the entry
            // with id 2 is marked.
            for (UserLabelModel source : src) {
                for (UserLabelModel label : labels) {
                    if (source.getId() == label.getId()) {
                        source.setSelect(true);
                    }
                }
            }
        }
        // Returns the same list instance, whose elements have been changed in place.
        return src;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSelectedBackgroundColor() {
        return selectedBackgroundColor;
    }

    public String getSelectedFontColor() {
        return selectedFontColor;
    }

    public String getUncheckedBackgroundColor() {
        return uncheckedBackgroundColor;
    }

    public String getUncheckedFontColor() {
        return uncheckedFontColor;
    }

    public String getUserBackgroundColor() {
        return userBackgroundColor;
    }

    public String getUserFontColor() {
        return userFontColor;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelectedBackgroundColor(String selectedBackgroundColor) {
        this.selectedBackgroundColor = selectedBackgroundColor;
    }

    public void setSelectedFontColor(String selectedFontColor) {
        this.selectedFontColor = selectedFontColor;
    }

    public void setUncheckedBackgroundColor(String uncheckedBackgroundColor) {
        this.uncheckedBackgroundColor = uncheckedBackgroundColor;
    }

    public void setUncheckedFontColor(String uncheckedFontColor) {
        this.uncheckedFontColor = uncheckedFontColor;
    }

    public void setUserBackgroundColor(String userBackgroundColor) {
        this.userBackgroundColor = userBackgroundColor;
    }

    public void setUserFontColor(String userFontColor) {
        this.userFontColor = userFontColor;
    }

    public UserLabelModel(String name) {
        this.name = name;
    }
}
