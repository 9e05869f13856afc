/*
 * Fills a TextView with an agreement sentence in which the privacy-policy and user-agreement
 * phrases, and optionally a third document, are clickable links. Each overload builds a list
 * mixing plain strings and RichTextBean link entries and hands it to RichTextUtils.buildContent.
 * Every link gets its URL, the primary color, a 1.1 text scale, and a listener that opens
 * WebActivity with "title" and "url" extras. The two-argument form adds only the two fixed links;
 * the other overloads add a third link titled from a resource or from a caller-supplied name.
 */
package com.app.cy.common.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.app.cy.common.main.mine.activity.WebActivity;
import com.app.cy.common.net.NetCfg;

import java.util.ArrayList;
import java.util.List;

import npBase.BaseCommon.util.txt.RichTextBean;
import npBase.BaseCommon.util.txt.RichTextUtils;

import pack.common.cy.R;

public class PrivacyShowUtils {

    /**
     * Delegates with withOneKey set to false, so no onkeyUrl is read and only the privacy and
     * user-agreement links are added.
     */
    public static void show(Context context, TextView tv){
        show(context, tv, false, null);
    }


    /**
     * The list holds, in order: the agreement prefix, the privacy link, the privacy_4 connector,
     * the user-agreement link, and, when withOneKey is true, the as_well_as text and a third link.
     * If withOneKey is true and onkeyUrl is null, the third link's URL and WebActivity's url extra
     * are both null.
     */
    public static void show(Context context, TextView tv, boolean withOneKey, String onkeyUrl){
        List<Object> richList = new ArrayList<>();
        richList.add(context.getResources().getString(R.string.ihad_read_and_agree));
        // 隐私
        RichTextBean richTextBean = RichTextBean.create(context.getResources().getString(R.string.privacy_3));
        // NetCfg.getPrivacyUrl is called once, when the text is built, not again on each click.
        richTextBean.setUrl(NetCfg.getPrivacyUrl());
        richTextBean.setTextColor(context.getResources().getColor(npwidget.nopointer.R.color.colorPrimary));
        richTextBean.setTextScale(1.1f);
        richTextBean.setRichTextClickListener(new RichTextBean.RichTextClickListener() {
            @Override
            public void onClick(RichTextBean bean) {
                // The URL is read back from the clicked bean rather than captured here. No
                // FLAG_ACTIVITY_NEW_TASK is set, so context needs to be an Activity for this
                // startActivity call.
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("title", context.getResources().getString(R.string.privacy_3));
                intent.putExtra("url", bean.getUrl());
                context.startActivity(intent);
            }
        });
        richList.add(richTextBean);
        richList.add(context.getResources().getString(R.string.privacy_4));
        // 协议
        RichTextBean richTextBean1 = RichTextBean.create(context.getResources().getString(R.string.privacy_5));
        richTextBean1.setUrl(NetCfg.getUserUrl());
        richTextBean1.setTextColor(context.getResources().getColor(npwidget.nopointer.R.color.colorPrimary));
        richTextBean1.setTextScale(1.1f);
        richTextBean1.setRichTextClickListener(new RichTextBean.RichTextClickListener() {
            @Override
            public void onClick(RichTextBean bean) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("title", context.getResources().getString(R.string.privacy_5));
                intent.putExtra("url", bean.getUrl());
                context.startActivity(intent);
            }
        });

        richList.add(richTextBean1);

        // The third link's text and its WebActivity title both come from the privacy_onekey
        // resource.
        if (withOneKey) {
            richList.add(context.getResources().getString(R.string.as_well_as));

            RichTextBean richTextBean2 = RichTextBean.create(context.getResources().getString(R.string.privacy_onekey));
            richTextBean2.setUrl(onkeyUrl);
            richTextBean2.setTextColor(context.getResources().getColor(npwidget.nopointer.R.color.colorPrimary));
            richTextBean2.setTextScale(1.1f);
            richTextBean2.setRichTextClickListener(new RichTextBean.RichTextClickListener() {
                @Override
                public void onClick(RichTextBean bean) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("title", context.getResources().getString(R.string.privacy_onekey));
                    intent.putExtra("url", bean.getUrl());
                    context.startActivity(intent);
                }
            });
            richList.add(richTextBean2);
        }
        RichTextUtils.buildContent(tv, richList);
    }

    /**
     * Always adds the third link, using privacyName as its visible text and url as its target. A
     * call like show(ctx, tv, null, url) resolves to this overload, because null cannot convert to
     * boolean.
     */
    public static void show(Context context, TextView tv, String privacyName, String url){
        List<Object> richList = new ArrayList<>();
        richList.add(context.getResources().getString(R.string.ihad_read_and_agree));
        RichTextBean richTextBean = RichTextBean.create(context.getResources().getString(R.string.privacy_3));
        richTextBean.setUrl(NetCfg.getPrivacyUrl());
        richTextBean.setTextColor(context.getResources().getColor(npwidget.nopointer.R.color.colorPrimary));
        richTextBean.setTextScale(1.1f);
        richTextBean.setRichTextClickListener(new RichTextBean.RichTextClickListener() {
            @Override
            public void onClick(RichTextBean bean) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("title", context.getResources().getString(R.string.privacy_3));
                intent.putExtra("url", bean.getUrl());
                context.startActivity(intent);
            }
        });
        richList.add(richTextBean);
        richList.add(context.getResources().getString(R.string.privacy_4));
        RichTextBean richTextBean1 = RichTextBean.create(context.getResources().getString(R.string.privacy_5));
        richTextBean1.setUrl(NetCfg.getUserUrl());
        richTextBean1.setTextColor(context.getResources().getColor(npwidget.nopointer.R.color.colorPrimary));
        richTextBean1.setTextScale(1.1f);
        richTextBean1.setRichTextClickListener(new RichTextBean.RichTextClickListener() {
            @Override
            public void onClick(RichTextBean bean) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("title", context.getResources().getString(R.string.privacy_5));
                intent.putExtra("url", bean.getUrl());
                context.startActivity(intent);
            }
        });
        richList.add(richTextBean1);
        richList.add(context.getResources().getString(R.string.as_well_as));
        RichTextBean richTextBean2 = RichTextBean.create(privacyName);
        richTextBean2.setUrl(url);
        richTextBean2.setTextColor(context.getResources().getColor(npwidget.nopointer.R.color.colorPrimary));
        richTextBean2.setTextScale(1.1f);
        richTextBean2.setRichTextClickListener(new RichTextBean.RichTextClickListener() {
            @Override
            public void onClick(RichTextBean bean) {
                Intent intent = new Intent(context, WebActivity.class);
                // An empty or null privacyName falls back to the privacy_onekey title in
                // WebActivity. The visible link text is still built from privacyName itself.
                if (!TextUtils.isEmpty(privacyName)) {
                    intent.putExtra("title", privacyName);
                } else {
                    intent.putExtra("title", context.getResources().getString(R.string.privacy_onekey));
                }
                intent.putExtra("url", bean.getUrl());
                context.startActivity(intent);
            }
        });
        richList.add(richTextBean2);
        RichTextUtils.buildContent(tv, richList);
    }
}
