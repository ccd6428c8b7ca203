/*
 * Builds the two text lines for a level goal chosen by an integer type. writeStatus reads the live
 * figure from Stats and shows it as " ( current / target )". writeHint shows a Chinese sentence
 * describing the goal, with the target filled in. Both methods switch on the same type numbers, so
 * a new type needs a case in each; a type with no case leaves the label as it was. Types 1 and 8
 * hold tenths of a second and are shown in seconds.
 */
package com.melverio.turbo.config;

import android.graphics.Color;

import com.melverio.ui.TextLabel;
import com.melverio.turbo.effect.Stats;

public class Placer {

    // Shows the current value against the target; red marks a missed target.
    public static void writeStatus(int type,int value, TextLabel statusLabel) {
        // The live statistic for this goal type, in the same units as value; the two are compared
        // directly, with no scaling, before any formatting.
        int current = Stats.getValue(type);
        // Types 0, 1, 2, 4, 13, 18 and 23 are limits that current must not exceed, so they go red
        // when current > value. Types 3, 5 to 10, 12, 14 to 17, 19 to 22, 24 and 25 are minimums
        // and go red when current < value. Type 11 has no case here, so its label keeps whatever
        // text it had.
        switch (type) {

            // A lower rank number is better, so any rank above the target misses it: rank 3
            // against a target of 2 goes red.
            case 0: // rank
                if (current > value) { 
                    statusLabel.setTextColor(Color.RED);
                }
                statusLabel.setText(" ( " + current + " / " + value + " )");

                statusLabel.setTextColor(Color.BLACK);

                break;

            case 1: // time
                // current is counted in tenths of a second, so 123 splits into 12 seconds and 3
                // tenths.
                int seconds = current / 10;
                int tenths = current % 10;
                if (current > value) { 
                    statusLabel.setTextColor(Color.RED);
                }
                // The target is shown in whole seconds, with the tenths dropped by integer
                // division: value 305 prints as 30, so the line reads " ( 12.3 / 30 )".
                statusLabel.setText(" ( " + seconds + "." + tenths + " / " + value/10 + " )");

                statusLabel.setTextColor(Color.BLACK);

                break;

            case 3:
                if (current < value) {	
                    statusLabel.setTextColor(Color.RED);
                }
                statusLabel.setText(" ( " + current + " / " + value + " )");

                statusLabel.setTextColor(Color.BLACK);

                break;

            case 8: // max air
                // Reuses the seconds and tenths variables declared under case 1, since the whole
                // switch body is one scope; they are assigned again here. Air time also counts
                // tenths, but more is better, so falling short of value is the miss.
                seconds = current / 10;
                tenths = current % 10;

                if (current < value) {
                    statusLabel.setTextColor(Color.RED);
                }
                statusLabel.setText(" ( " + seconds + "." + tenths + " / " + value/10 + " )");

                statusLabel.setTextColor(Color.BLACK);

                break;

            case 4:
                if (current > value) {
                    statusLabel.setTextColor(Color.RED);
                }
                statusLabel.setText(" ( " + current + " / " + value + " )");

                statusLabel.setTextColor(Color.BLACK);

                break;
                
            case 2:
                if (current > value) {
                    statusLabel.setTextColor(Color.RED);
                }
                statusLabel.setText(" ( " + current + " / " + value + " )");

                statusLabel.setTextColor(Color.BLACK);

                break;
            case 5:
            	if (current < value) {
                    statusLabel.setTextColor(Color.RED);
                }
                statusLabel.setText(" ( " + current + " / " + value + " )");

                statusLabel.setTextColor(Color.BLACK);
                break;
            case 6:
            	if (current < value) {
                    statusLabel.setTextColor(Color.RED);
                }
                statusLabel.setText(" ( " + current + " / " + value + " )");

                statusLabel.setTextColor(Color.BLACK);
                break;
            case 7:// jump
            	if (current < value) {
                    statusLabel.setTextColor(Color.RED);
                }
                statusLabel.setText(" ( " + current + " / " + value + " )");

                statusLabel.setTextColor(Color.BLACK);            	
            	break;
            case 9:
            	if (current < value) {
                    statusLabel.setTextColor(Color.RED);
                }
                statusLabel.setText(" ( " + current + " / " + value + " )");

                statusLabel.setTextColor(Color.BLACK);
            	break;
            case 10:
            	if (current < value) {
                    statusLabel.setTextColor(Color.RED);
                }
                statusLabel.setText(" ( " + current + " / " + value + " )");

                statusLabel.setTextColor(Color.BLACK);
            	break;
            case 12:
            	if (current < value) {
                    statusLabel.setTextColor(Color.RED);
                }
                statusLabel.setText(" ( " + current + " / " + value + " )");
                statusLabel.setTextColor(Color.BLACK);
            	break;
            case 13:
            	if (current > value) {
                    statusLabel.setTextColor(Color.RED);
                }
                statusLabel.setText(" ( " + current + " / " + value + " )");
                statusLabel.setTextColor(Color.BLACK);
            	break;
            case 14:
            	if (current < value) {
                    statusLabel.setTextColor(Color.RED);
                }
                statusLabel.setText(" ( " + current + " / " + value + " )");
                statusLabel.setTextColor(Color.BLACK);
            	break;
            case 15:
            	if (current < value) {
                    statusLabel.setTextColor(Color.RED);
                }
                statusLabel.setText(" ( " + current + " / " + value + " )");
                statusLabel.setTextColor(Color.BLACK);
            	break;
            case 16:
            	if (current < value) {
                    statusLabel.setTextColor(Color.RED);
                }
                statusLabel.setText(" ( " + current + " / " + value + " )");
                statusLabel.setTextColor(Color.BLACK);
            	break;
            case 17:
            	if (current < value) {
                    statusLabel.setTextColor(Color.RED);
                }
                statusLabel.setText(" ( " + current + " / " + value + " )");
                statusLabel.setTextColor(Color.BLACK);
            	break;
            case 18:
            	if (current > value) {
                    statusLabel.setTextColor(Color.RED);
                }
                statusLabel.setText(" ( " + current + " / " + value + " )");
                statusLabel.setTextColor(Color.BLACK);            	
            	break;
            case 19:
            	if (current < value) {
                    statusLabel.setTextColor(Color.RED);
                }
                statusLabel.setText(" ( " + current + " / " + value + " )");
                statusLabel.setTextColor(Color.BLACK);            
            	break;
            case 20:
            	if (current < value) {
                    statusLabel.setTextColor(Color.RED);
                }
                statusLabel.setText(" ( " + current + " / " + value + " )");
                statusLabel.setTextColor(Color.BLACK);
            	break;
            case 21:
            	if (current < value) {
                    statusLabel.setTextColor(Color.RED);
                }
                statusLabel.setText(" ( " + current + " / " + value + " )");
                statusLabel.setTextColor(Color.BLACK);             	
            	break;
            case 22:
            	if (current < value) {
                    statusLabel.setTextColor(Color.RED);
                }
                statusLabel.setText(" ( " + current + " / " + value + " )");
                statusLabel.setTextColor(Color.BLACK);
            	break;
            case 23:
            	if (current > value) {
                    statusLabel.setTextColor(Color.RED);
                }
                statusLabel.setText(" ( " + current + " / " + value + " )");
                statusLabel.setTextColor(Color.BLACK);             	
            	break;
            case 24:
            	if (current < value) {
                    statusLabel.setTextColor(Color.RED);
                }
                statusLabel.setText(" ( " + current + " / " + value + " )");
                statusLabel.setTextColor(Color.BLACK);             	
            	break;
            case 25:
            	if (current < value) {
                    statusLabel.setTextColor(Color.RED);
                }
                statusLabel.setText(" ( " + current + " / " + value + " )");
                statusLabel.setTextColor(Color.BLACK);             	
            	break;
            	
        }
    }
	

    /**
     * Picks the goal sentence for a type and fills in value. Counts of 1 or 2 often get their own
     * wording. The time types 1 and 8 divide value by 10 to show whole seconds. As in writeStatus,
     * a type with no case leaves hint untouched.
     */
    public static void writeHint(int type,int value, TextLabel hint) {

        switch (type) {

            case 0: // rank
                // For rank, value 8 means only finishing is asked for, so the sentence leaves out
                // the place. Values 1 to 3 have fixed texts, and any other value is inserted as
                // "place N or better".
                if (value == 8){
                	hint.setText("完成关卡.");
                }else if (value == 1){
                	hint.setText("获得第1名的成绩.");
                }else if( value== 2){
                	hint.setText("获得第2名以上的成绩.");
                }else if( value== 3){
                	hint.setText("获得第3名以上的成绩.");
                }else{
                	hint.setText("获得第" + value + "名以上的成绩.");
                }
                break;

            case 1: // time
                // value is in tenths, so 455 prints as 45 seconds and the extra half second is cut
                // off.
                hint.setText("在" + (value / 10) + "秒以内完成关卡.");
                
                
                break;

            case 2:
                // Values 0 and 1 both get "never fell behind" wordings, so a target of 1 reads
                // like zero rather than "at most once"; from 2 upward the text states a limit.
                if (value == 0) {
                	
                	hint.setText("没有落后.");
                } else if (value == 1) {
                	hint.setText("1次也没落后.");
                } else if (value == 2) {
                	hint.setText("落后2次以内.");
                } else {
                	
                	hint.setText("落后次数不超过 " + value + "次.");
                }

                break;

            case 3:
                if (value == 1) {
                	hint.setText("冻结对手1次.");
                } else if (value == 2) {
                	
                	hint.setText("冻结对手2次.");
                } else {
                	hint.setText("冻结对手" + value + " 次.");
                }

                break;

            case 4:
                if (value == 0) {
                	hint.setText("不要被击中.");
                } else if (value == 1) {
                
                	hint.setText("被击中不超过一次.");
                } else if (value == 2) {
                
                	hint.setText("被击中不超过两次.");
                } else {
                	hint.setText("被击中不超过" + value + "次.");
                }

                break;
            case 5:
                
            	// value leads as a multiplier: 3 gives "3x" followed by the combo text.
            	hint.setText(value+"x 连续攻击对手.");
            	
                break;

            case 6:
            	hint.setText(value+"x 连续加速.");
                break;

            case 7: // jump
            	
            	hint.setText(value+"x 连续跳跃.");
            	break;
            case 8:
            	
            	// As with type 1, tenths are cut to whole seconds, so 25 shows as 2.
            	hint.setText("在空中飞行 "+(value/10) + " 秒.");
            	break;
            case 9:
            	if (value == 1) {
                	hint.setText("1次太空步.");
                } else if (value == 2) {
                	
                	hint.setText("2次太空步.");
                } else {
                	hint.setText(value + " 次太空步.");
                }
            	break;
            case 10:
            	hint.setText("旋风 "+value+ " 次.");
            	break;
            case 11:
            	// The only type whose sentence ignores value.
            	hint.setText("完成季节模式中的所有关卡.");
            	break;
            case 12:
            	if (value == 1) {
                	hint.setText("利用太空漫步躲过1次冰冻.");
                } else if (value == 2) {
                	
                	hint.setText("利用太空漫步躲过2次冰冻.");
                } else {
                	hint.setText("利用太空漫步躲过 " + value +"次冰冻.");
                }
            	break;
            case 13:
            	// negative values fall through to case 14
            	if(value > 1){
            		hint.setText("获取 "+value+"件物品.");
            		break;
            	}
            	if (value == 1) {
                	hint.setText("获得1件物品.");
                	break;
                }
            	// After the two checks above, only zero and negative values reach this point, and
            	// zero gets its own sentence.
            	if(value == 0) {
                	hint.setText("没有获得物品.");
                	break;
                } 
            case 14:

            	// Shared by type 14 and by negative type 13 values. The number is printed
            	// unchanged, so a type 13 value of -1 reads as getting -1 items.
            	hint.setText("获得 " + value +" 件物品.");
            
            	break;
            case 15:
            	hint.setText("最低能量 "+ value+ ".");
            	break;
            	
            case 16:
            	hint.setText("最低消耗能量 "+value+".");
            	break;
            case 17:
            	hint.setText("连续跳跃"+ value +" 次.");
            	break;
            case 18:
            	hint.setText("连续跳跃不超过 "+value+" 次.");
            	break;
            case 19:
            	hint.setText("最高速度 "+value+" kph.");
            	break;
            case 20:
            	hint.setText("获得 " + value+" 分.");
            	break;
            case 21:
            	// Only 2 gets special wording; a value of 1 uses the general sentence.
            	if (value == 2) {
                	hint.setText("和对手交换两次.");
                } else {
                	
                	hint.setText("和对手交换 "+value+" 次.");
                }
            	break;
            case 22:
            	hint.setText("纠缠对手 "+value+" 次.");
            	break;
            case 23:
            	// Type 23 is an upper limit (writeStatus turns it red when current > value), so
            	// every branch here says "no more than".
            	if (value == 1) {
                	hint.setText("太空步不超过1次.");
                } else if (value == 2) {
                	
                	hint.setText("太空步不超过2次.");
                } else {
                	hint.setText("太空步不超过"+ value +" 次.");
                }
            	break;
            case 24:
            	// value names the checkpoint by its number along the track.
            	hint.setText("通过第" + value +"个保存点.");
            	break;
            case 25:
            	hint.setText("完成了"+value+" 米.");
            	break;
        }
    }

}
