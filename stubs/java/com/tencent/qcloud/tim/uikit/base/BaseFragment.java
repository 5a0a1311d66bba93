// Stand-in for TUIKit 4.x (com.tencent.qcloud.tim.uikit.base.BaseFragment): the kit's fragment base.
package com.tencent.qcloud.tim.uikit.base;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
