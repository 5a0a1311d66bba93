/*
 * Fills MainActivity's routed field when ARouter hands it to inject: it first looks up the
 * SerializationService, then reads tabIndex from the activity's launching intent.
 */
package com.mirotro.secret.activity.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {

    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);

        MainActivity substitute = (MainActivity) target;

        // A missing extra falls back to the field's current value, so the field is then left
        // unchanged.
        substitute.tabIndex = substitute.getIntent().getIntExtra("tabIndex", substitute.tabIndex);

    }
}
