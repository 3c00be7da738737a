/*
 * Static holder for six background sprites built from JPG resources; all fields stay null until
 * loadSprite runs, and each call replaces them with new sprites.
 */
package com.ixladex.paper;

import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.obmeren.moshoushijie_paper.R;

public class SpriteUtil {
	public static Sprite sprite1;
	public static Sprite sprite2;
	public static Sprite sprite3;
	public static Sprite sprite4;
	public static Sprite sprite5;
	public static Sprite sprite6;
	public static void loadSprite(){
		// Every sprite is created and positioned the same way; only the texture differs.
		sprite1 = Sprite.make(Texture2D.makeJPG(R.drawable.bz_1));
		// Offsetting by half the size puts the image's bottom-left corner at the origin when its
		// anchor is centred.
		sprite1.setPosition(sprite1.getWidth()/2, sprite1.getHeight()/2);
		sprite2 = Sprite.make(Texture2D.makeJPG(R.drawable.bz_2));
		sprite2.setPosition(sprite2.getWidth()/2, sprite2.getHeight()/2);
		sprite3 = Sprite.make(Texture2D.makeJPG(R.drawable.bz_3));
		sprite3.setPosition(sprite3.getWidth()/2, sprite3.getHeight()/2);
		sprite4 = Sprite.make(Texture2D.makeJPG(R.drawable.bz_4));
		sprite4.setPosition(sprite4.getWidth()/2, sprite4.getHeight()/2);
		sprite5 = Sprite.make(Texture2D.makeJPG(R.drawable.bz_5));
		sprite5.setPosition(sprite5.getWidth()/2, sprite5.getHeight()/2);
		sprite6 = Sprite.make(Texture2D.makeJPG(R.drawable.bz_6));
		sprite6.setPosition(sprite6.getWidth()/2,sprite6.getHeight()/2);
	}
}
