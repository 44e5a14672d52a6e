package com.app.wantoutiao.share;

final class EmptyErrorListener implements com.a.a.t.a_2 {
    @Override
    public void a(com.a.a.y error) {
    }
}
