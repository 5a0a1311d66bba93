/*
 * Builds the entries for an action sheet. Each ActionTypeModel pairs an icon, a localised label
 * and an integer action code. Both lists start with report (code 1). The default list then adds
 * quit group (6), while getActions adds one blacklist entry chosen by the flag.
 */
package app.group.helper;

import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.model.common.ActionTypeModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class ActionMenus {

    public static List<ActionTypeModel> getDefaultActions() {
        List<ActionTypeModel> actionSheetList = new ArrayList<>(2);
        actionSheetList.add(new ActionTypeModel(R.mipmap.icon_action_report, ResUtil.getString(R.string.report), 1));
        actionSheetList.add(new ActionTypeModel(R.mipmap.icon_action_quit, ResUtil.getString(R.string.quit_group), 6));
        return actionSheetList;
    }

    /**
     * When isBlackList is true the result is [report 1, remove-from-blacklist 3]; when it is false
     * it is [report 1, add-to-blacklist 2]. The list always holds two entries.
     */
    public static List<ActionTypeModel> getActions(boolean isBlackList) {
        List<ActionTypeModel> actionSheetList = new ArrayList<>(2);
        actionSheetList.add(new ActionTypeModel(R.mipmap.icon_action_report, ResUtil.getString(R.string.report), 1));
        if (isBlackList) {
            actionSheetList.add(new ActionTypeModel(R.mipmap.icon_action_black_list, ResUtil.getString(R.string.remove_from_blacklist), 3));
        } else {
            actionSheetList.add(new ActionTypeModel(R.mipmap.icon_action_black_list, ResUtil.getString(R.string.add_to_blacklist), 2));
        }
        return actionSheetList;
    }
}
