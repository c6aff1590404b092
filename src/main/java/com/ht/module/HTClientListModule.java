/*
 * Bridges page JavaScript to a client list view through one lazily created ClientController. The
 * input call sets the static SwipeListLayout.type from its "type" parameter, then creates the
 * controller if absent and adds its view. Every other entry point, including the add, update,
 * delete, pin and unpin calls, does nothing until that controller exists; otherwise it forwards
 * its whole module context. Remove detaches the view and drops the controller, so a later input
 * call rebuilds it.
 */
package com.ht.module;

import com.ht.module.controller.ClientController;
import com.ht.module.util.SwipeListLayout;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.annotation.UzJavascriptMethod;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

public class HTClientListModule extends UZModule {

    private ClientController controller;

    public HTClientListModule(UZWebView webView) {
        super(webView);
    }


    @UzJavascriptMethod
    public void jsmethod_inputClientListView(UZModuleContext moduleContext) {
        // Set on every input call, before any controller is built, so the static value shared by
        // all SwipeListLayout instances follows the latest call even when an existing controller
        // is reused.
        SwipeListLayout.type = moduleContext.optInt("type");
        if (controller == null) {
            controller = new ClientController(moduleContext, this);
        }
        controller.addViewOnScreen();
    }

    @UzJavascriptMethod
    public void jsmethod_removeClientListView(UZModuleContext moduleContext) {
        if (controller != null) {
            controller.removeViewFromScreen();
        }
        // Cleared unconditionally, so the next input call always creates a new controller.
        controller = null;
    }

    @UzJavascriptMethod
    public void jsmethod_showClientListView(UZModuleContext moduleContext) {
        if (controller != null) {
            controller.showView();

        }
    }

    @UzJavascriptMethod
    public void jsmethod_hiddenClientListView(UZModuleContext moduleContext) {
        if (controller != null) {
            controller.hiddenView();

        }
    }

    @UzJavascriptMethod
    public void jsmethod_dataChangeClientListView(UZModuleContext moduleContext) {
        if (controller != null) {
            // The whole context is passed on rather than one extracted field.
            controller.dataNotify(moduleContext);
        }
    }

    /**
     * 增加客户
     *
     * @param moduleContext
     */
    @UzJavascriptMethod
    public void jsmethod_addClient(UZModuleContext moduleContext) {
        if (controller != null) {
            controller.addClient(moduleContext);
        }
    }

    /**
     * 修改客户
     *
     * @param moduleContext
     */
    @UzJavascriptMethod
    public void jsmethod_updateClient(UZModuleContext moduleContext) {
        if (controller != null) {
            controller.updateClient(moduleContext);
        }
    }

    /**
     * 删除客户
     *
     * @param moduleContext
     */
    @UzJavascriptMethod
    public void jsmethod_deleteClient(UZModuleContext moduleContext) {
        if (controller != null) {
            controller.deleteClient(moduleContext);
        }
    }

    /**
     * 置顶客户
     *
     * @param moduleContext
     */
    @UzJavascriptMethod
    public void jsmethod_topClient(UZModuleContext moduleContext) {
        if (controller != null) {
            controller.topClient(moduleContext);
        }
    }

    /**
     * 取消置顶客户
     *
     * @param moduleContext
     */
    @UzJavascriptMethod
    public void jsmethod_deTopClient(UZModuleContext moduleContext) {
        if (controller != null) {
            controller.deTopClient(moduleContext);
        }
    }
}
