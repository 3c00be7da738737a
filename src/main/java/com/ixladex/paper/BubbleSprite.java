/*
 * Spawns bubble sprites onto a given Layer on a repeating timer and lets each one float up and
 * away. The constructor starts a java.util.Timer that calls addBubble every 300 ms. Each call
 * builds a randomly chosen, randomly scaled bubble at the bottom centre, runs a five-second MoveTo
 * towards a point above the top edge, and removes the sprite from the layer when that action
 * stops. startTimer and stopTimer share the single timer field, so the caller can pause and resume
 * the stream.
 */
package com.ixladex.paper;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.Repeat;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYSize;
import com.obmeren.moshoushijie_paper.R;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class BubbleSprite {
       
        /**
         * Parent that receives every bubble; the stop callback also uses it to remove the bubble
         * again.
         */
        private Layer layer;
        private Random rand = new Random();
        /**
         * Null whenever no stream is running; stopTimer always leaves it null.
         */
        private Timer timer;
         
        /**
         * Read once when the object is created, so later window size changes don't move the spawn
         * or target points.
         */
        private WYSize windowSize = Director.getInstance().getWindowSize();
     
        public BubbleSprite(Layer layer){
                 
                this.layer = layer;
                startTimer();
        }
         
        //添加气泡
        private void addBubble(){
                //获取气泡图片
                final Sprite sprite = getBubbleSprite(rand.nextInt(7)+1);      
                // nextInt(4)+6 is 6 to 9, giving scales of 0.6, 0.7, 0.8 or 0.9.
                sprite.setScale(0.1f*(rand.nextInt(4)+6));
         
                // Picks which side of centre the bubble drifts to. The target x is width/2 plus or
                // minus up to 479; with width 480, neg -1 and a draw of 100 the bubble heads for x
                // 140. The target y of height+100 lies past the top edge, so the bubble is out of
                // view before it is removed.
                int neg = rand.nextInt(2)==0?-1:1;
                Repeat repeat = (Repeat) Repeat.make(
                                                MoveTo.make(5.0f, sprite.getPositionX(), sprite.getPositionY(),neg*rand.nextInt(480)+windowSize.width/2,windowSize.height + 100).autoRelease(),
                                                1
                                 ).autoRelease(); 
                 
                sprite.runAction(repeat);
                 
                //设置回调
                repeat.setCallback(new Action.Callback() {
                         
                        @Override
                        public void onUpdate(int tag, float time) {                            
                                 
                        }
                         
                        @Override
                        public void onStop(int tag) {
                                // Removing with cleanup on stop keeps finished bubbles from piling
                                // up in the layer; at one bubble per 300 ms, each living 5 s,
                                // about 17 are alive at once.
                                layer.removeChild(sprite, true);
                        }
                         
                        @Override
                        public void onStart(int tag) {
                                 
                        }
                });    
                 
                // Z-order 10 draws bubbles above children added with a lower z.
                layer.addChild(sprite, 10); 
        }
         
        //获取气泡图片对象
        private Sprite getBubbleSprite(int index){
                 
                Sprite sprite = null;
                switch (index) {
                case 1:
                        sprite = Sprite.make(Texture2D.makePNG(R.drawable.bubble1));
                        break;
                case 2:
                        sprite = Sprite.make(Texture2D.makePNG(R.drawable.bubble2));
                        break;
                case 3:
                        sprite = Sprite.make(Texture2D.makePNG(R.drawable.bubble3));
                        break;
                case 4:
                        sprite = Sprite.make(Texture2D.makePNG(R.drawable.bubble4));
                        break;
                case 5:
                        sprite = Sprite.make(Texture2D.makePNG(R.drawable.bubble5));
                        break;
                case 6:
                        sprite = Sprite.make(Texture2D.makePNG(R.drawable.bubble6));
                        break;
                case 7:
                        sprite = Sprite.make(Texture2D.makePNG(R.drawable.bubble7));
                        break;
                }    
                // Every bubble starts at bottom centre, which the MoveTo in addBubble reads back
                // as its starting point.
                sprite.setPosition(windowSize.width/2, 0);
                sprite.autoRelease();
                return sprite;
        }
         
        //开启计时任务，主要否则气泡的生成和消失的功能
        public void startTimer(){
                 
                // Cancels any running timer first so a second call doesn't start a parallel
                // stream.
                stopTimer();
                 
                timer = new Timer();
                // run executes on the Timer's own background thread; the first bubble comes after
                // no delay, then one every 300 ms.
                timer.schedule(new TimerTask() {                
                        @Override
                        public void run() {
                                addBubble();
                        }
                }, 0, 300);
        }
         
        //关闭计时任务
        public void stopTimer(){
                // A cancelled java.util.Timer can't take new tasks, which is why the field is
                // cleared and startTimer always makes a fresh one.
                if(timer!=null){
                        timer.cancel();
                }
                 
                timer = null;
        }
}
