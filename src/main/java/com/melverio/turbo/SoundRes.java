/*
 * Declares each sound effect and music resource as a constant wrapping a raw resource id with a
 * flag and a number, and gathers all 46 of them into allSounds, the array GameCore passes to
 * SoundFactory.create when it builds the sound player. Adding a sound takes both a field here and
 * an entry in allSounds, since a sound missing from the array is not passed to
 * SoundFactory.create.
 */
package com.melverio.turbo;

import com.melverio.sound.SoundResource;
import com.jsgame.bpbxy.R;

public class SoundRes {
	/**
	 * The ids come from the generated R class of package com.jsgame.bpbxy, so each name must match
	 * a file under its res/raw folder.
	 */
	public final static SoundResource hitFreezeSound = new SoundResource(R.raw.behit_freeze, true, 1);
	public final static SoundResource hitExchangeSound = new SoundResource(R.raw.behit_exchange, true, 0.8f);
	public final static SoundResource eatBulletsSound = new SoundResource(R.raw.eat_bullets, true, 1);
	public final static SoundResource btnClickSound = new SoundResource(R.raw.btn_click, true, 1);
	/**
	 * coverSound, gameBgSound and turboCtnSound are the only three constants created with false as
	 * the second argument; every other one passes true.
	 */
	public final static SoundResource coverSound = new SoundResource(R.raw.cover, false, 0.7f);
	public final static SoundResource deathSound = new SoundResource(R.raw.death, true, 1);
	public final static SoundResource voiceFinishBad1Sound = new SoundResource(R.raw.voice_finish_bad1, true, 1);
	public final static SoundResource voiceFinishBad2Sound = new SoundResource(R.raw.voice_finish_bad2, true, 1);
	public final static SoundResource voiceFinishBest1Sound = new SoundResource(R.raw.voice_finish_best1, true, 1);
	public final static SoundResource voiceFinishBest2Sound = new SoundResource(R.raw.voice_finish_best2, true, 1);
	public final static SoundResource voiceFinishBadCrowdSound = new SoundResource(R.raw.voice_finish_bad_crowd, true, 1);
	public final static SoundResource voiceFinishGoodCrowdSound = new SoundResource(R.raw.voice_finish_good_crowd, true, 1);
	public final static SoundResource voiceFinishNormalCrowdSound = new SoundResource(R.raw.voice_finish_normal_crowd, true, 1);
	public final static SoundResource voiceFinishGood1Sound = new SoundResource(R.raw.voice_finish_good1, true, 1);
	public final static SoundResource voiceFinishGood2Sound = new SoundResource(R.raw.voice_finish_good2, true, 1);
	public final static SoundResource voiceFinishNorm1Sound = new SoundResource(R.raw.voice_finish_norm1, true, 1);
	public final static SoundResource voiceFinishNorm2Sound = new SoundResource(R.raw.voice_finish_norm2, true, 1);
	public final static SoundResource jumpSound = new SoundResource(R.raw.jump, true, 1);
	public final static SoundResource landingSound = new SoundResource(R.raw.landing, true, 1);
	public final static SoundResource logoSound = new SoundResource(R.raw.melverio_logo_sound, true, 1);
	public final static SoundResource megaJumpSound = new SoundResource(R.raw.mega_jump, true, 1);
	public final static SoundResource photoSound = new SoundResource(R.raw.photo, true, 1);
	/**
	 * The four run variants and the four numbered shoot variants share the value 0.9, while plain
	 * shootSound uses 1.
	 */
	public final static SoundResource run1Sound = new SoundResource(R.raw.run1, true, 0.9f);
	public final static SoundResource run2Sound = new SoundResource(R.raw.run2, true, 0.9f);
	public final static SoundResource run3Sound = new SoundResource(R.raw.run3, true, 0.9f);
	public final static SoundResource run4Sound = new SoundResource(R.raw.run4, true, 0.9f);
	public final static SoundResource rushSound = new SoundResource(R.raw.rush, true, 0.6f);
	public final static SoundResource rushReadySound = new SoundResource(R.raw.rush_ready, true, 0.9f);
	public final static SoundResource shootSound = new SoundResource(R.raw.shoot, true, 1);
	public final static SoundResource shoot1Sound = new SoundResource(R.raw.shoot1, true, 0.9f);
	public final static SoundResource shoot2Sound = new SoundResource(R.raw.shoot2, true, 0.9f);
	public final static SoundResource shoot3Sound = new SoundResource(R.raw.shoot3, true, 0.9f);
	public final static SoundResource shoot4Sound = new SoundResource(R.raw.shoot4, true, 0.9f);
	public final static SoundResource shootTrapSound = new SoundResource(R.raw.shoot_trap, true, 1);
	public final static SoundResource slowdownSound = new SoundResource(R.raw.slowdown, true, 1);
	public final static SoundResource speedUpSound = new SoundResource(R.raw.speed_up, true, 1);
	public final static SoundResource gameBgSound = new SoundResource(R.raw.game_bg1, false, 0.7f);
	public final static SoundResource startSound = new SoundResource(R.raw.start, true, 1.0f);
	public final static SoundResource startCrowdSound = new SoundResource(R.raw.start_crowd, true, 1.0f);
	public final static SoundResource startVoice1Sound = new SoundResource(R.raw.start_voice1, true, 0.8f);
	public final static SoundResource startVoice2Sound = new SoundResource(R.raw.start_voice2, true, 0.8f);
	public final static SoundResource startVoice3Sound = new SoundResource(R.raw.start_voice3, true, 0.8f);
	public final static SoundResource timeAddSound = new SoundResource(R.raw.time_add, true, 1.0f);
	public final static SoundResource turboSound = new SoundResource(R.raw.turbo, true, 1.0f);
	public final static SoundResource turboCtnSound = new SoundResource(R.raw.turbo_ctn, false, 1.0f);
	public final static SoundResource buttonUpgradeSound = new SoundResource(R.raw.button_upgrade, true, 1.0f);
	
	/**
	 * Static fields initialise in text order, so this array must stay below every field it names;
	 * moved above one, it would store null in that entry. Its order differs from the declaration
	 * order, and each of the 46 constants appears exactly once.
	 */
	public final static SoundResource[] allSounds = { 
		coverSound ,  
		gameBgSound ,  
		jumpSound ,
		shootSound,
		shoot1Sound,
		shoot2Sound,
		shoot3Sound,
		shoot4Sound,
		deathSound,
		eatBulletsSound,
		megaJumpSound,
		speedUpSound,
		slowdownSound,
		landingSound,
		photoSound,
		rushSound,
		run1Sound,
		run2Sound,
		run3Sound,
		run4Sound,
		shootTrapSound,
		hitExchangeSound,
		startVoice1Sound,
		startVoice2Sound,
		startVoice3Sound,
		startSound,
		startCrowdSound,
		hitFreezeSound,
		rushReadySound,
		btnClickSound,
		turboSound,
		turboCtnSound,
		voiceFinishBad1Sound,
		voiceFinishBad2Sound,
		voiceFinishNorm1Sound,
		voiceFinishNorm2Sound,
		voiceFinishGood1Sound,
		voiceFinishGood2Sound,
		voiceFinishBest1Sound,
		voiceFinishBest2Sound,
		voiceFinishBadCrowdSound,
		voiceFinishNormalCrowdSound,
		voiceFinishGoodCrowdSound,
		buttonUpgradeSound,
		timeAddSound,
		logoSound
	};
	
}
