/*
 * Holds a fixed set of shadow values: color, x and y offset and blur radius, passed in directly or
 * read from resources that share one name prefix. With the key "card", the second constructor
 * reads card_color, card_radius, card_dx and card_dy, so all four resources must exist under that
 * prefix.
 */
package com.lantatix.fineadscreensdk.screen.view.data;

import com.lantatix.fineadscreensdk.util.ResourceLoader;

/**
 * 그림자 스타일 데이터 클래스
 */
public class ShadowStyle {
    /** 그림자 색상 */
    public final int color;
    /** 좌우 offset */
    public final float dx, dy;
    /** 그림자 반경 */
    public final float radius;

    public ShadowStyle(int color,float dx,float dy,float radius){
        this.color = color;
        this.dx = dx;
        this.dy = dy;
        this.radius = radius;
    }
    // resource key 를 통한 생성자
    public ShadowStyle(ResourceLoader resourceLoader,String key){
        this.color = resourceLoader.getColor(key+"_color");
        this.radius = resourceLoader.getDimension(key+"_radius");
        this.dx = resourceLoader.getDimension(key+"_dx");
        this.dy = resourceLoader.getDimension(key+"_dy");
    }
}
