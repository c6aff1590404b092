/*
 * Exposes an associates list view to page JavaScript through one lazily created
 * AssociatesController kept in a single field. The input call must come first: the show, hide and
 * data-change calls do nothing while no controller exists. Remove detaches the view and clears the
 * field, so the next input call builds a fresh controller from its own module context.
 */
package com.ht.module;

import com.ht.module.associates.controller.AssociatesController;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.annotation.UzJavascriptMethod;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

public class HTAssociatesListModule extends UZModule {

    private AssociatesController controller;

    public HTAssociatesListModule(UZWebView webView) {
        super(webView);
    }

    @UzJavascriptMethod
    public void jsmethod_inputAssociatesListView(UZModuleContext moduleContext) {
        // Repeated input calls reuse the existing controller and add its view again, so only the
        // first call's context is used to build it.
        if (controller == null) {
            controller = new AssociatesController(moduleContext, this);
        }
        controller.addViewOnScreen();
    }

    @UzJavascriptMethod
    public void jsmethod_removeAssociatesListView(UZModuleContext moduleContext) {
        if (controller != null) {
            controller.removeViewFromScreen();
        }
        // Cleared even when no controller existed, so a later input call always starts from a new
        // controller.
        controller = null;
    }

    @UzJavascriptMethod
    public void jsmethod_showAssociatesListView(UZModuleContext moduleContext) {
        if (controller != null) {
            controller.showView();

        }
    }

    @UzJavascriptMethod
    public void jsmethod_hiddenAssociatesListView(UZModuleContext moduleContext) {
        if (controller != null) {
            controller.hiddenView();

        }
    }

    @UzJavascriptMethod
    public void jsmethod_dataChangeAssociatesListView(UZModuleContext moduleContext) {
        if (controller != null) {
            // The "data" parameter is handed over as a raw string, with no parsing at this level.
            controller.upDateList(moduleContext.optString("data"));
        }
    }


}
