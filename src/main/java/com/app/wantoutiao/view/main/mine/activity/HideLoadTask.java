/*
 * Hides the activity's loading view; PageWebClient posts it 300 ms after the first page finishes
 * loading.
 */
package com.app.wantoutiao.view.main.mine.activity;

class HideLoadTask implements Runnable{
    final SunIncomeActivity.PageWebClient webClient;
    HideLoadTask(SunIncomeActivity.PageWebClient webClient) {
        this.webClient = webClient;
    }

    @Override
    public void run() {
        webClient.activity.loadView.hide();
    }
}
