package com.app.wantoutiao.share;

import com.app.wantoutiao.bean.ad.AdIdBean;

import java.util.List;
import java.util.Random;

/**
 * 按权重随机选一个广告源
 */
public class AdSelector {
    private final Random random = new Random();

    /**
     * 权重不大于0的候选不参与;没有可选的返回null
     */
    public AdIdBean pickAdByRate(List<AdIdBean> beans) {
        if (beans == null) {
            return null;
        }
        int total = 0;
        for (AdIdBean bean : beans) {
            if (bean != null && bean.getRates() > 0) {
                total += bean.getRates();
            }
        }
        if (total <= 0) {
            return null;
        }
        int point = random.nextInt(total);
        for (AdIdBean bean : beans) {
            if (bean != null && bean.getRates() > 0) {
                if (point < bean.getRates()) {
                    return bean;
                }
                point -= bean.getRates();
            }
        }
        return null;
    }
}
