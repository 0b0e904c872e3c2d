/*
 * Keeps the game's music and sound effects in static fields so any class can play them without
 * passing references around. load creates them all from internal sfx files. It must run before any
 * field is used, since every field is null until then.
 */
package com.alrovel.tor.sfx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class SoundLibrary {

	public static Music music;
	
	public static Sound[] hit = new Sound[3];
	public static Sound elevator;
	public static Sound die;
	public static Sound knife;
	public static Sound walk;
	public static Sound pickup;
	public static Sound blip;
	
	public static Music defeat;
	public static Music victory;
	
	public static void load() {
		music = Gdx.audio.newMusic(Gdx.files.internal("sfx/tor.ogg"));
		// The background track loops at 80% volume, while defeat and victory keep the default
		// settings.
		music.setLooping(true);
		music.setVolume(.8f);
		
		defeat = Gdx.audio.newMusic(Gdx.files.internal("sfx/defeat.ogg"));
		victory = Gdx.audio.newMusic(Gdx.files.internal("sfx/victory.ogg"));
		
		walk = Gdx.audio.newSound(Gdx.files.internal("sfx/walk.wav"));
		hit[0] = Gdx.audio.newSound(Gdx.files.internal("sfx/hit01.wav"));
		die = Gdx.audio.newSound(Gdx.files.internal("sfx/die01.wav"));
		knife = Gdx.audio.newSound(Gdx.files.internal("sfx/knife.wav"));
		pickup = Gdx.audio.newSound(Gdx.files.internal("sfx/pickup.wav"));
		elevator = Gdx.audio.newSound(Gdx.files.internal("sfx/elevator01.wav"));
		blip = Gdx.audio.newSound(Gdx.files.internal("sfx/blip.wav"));
	}
}
