/*
 * Holds the app's effect catalogue and the current effect, overlay and border selection as static
 * state, and keeps the on-screen buttons, the native renderer and saved favourites in step with
 * that state. initEffects must run after the three button lists are filled: it builds 34 Effect
 * entries indexed by position, passes the active index to NativeFunctions and wires every border
 * and overlay button to switchBorder and switchOverlay. Each switch follows the same order: reset
 * the outgoing button's drawable, store and wrap the new index, hand the choice to native code as
 * an index or a decoded bitmap, highlight the incoming button, then redraw through GLRenderer when
 * it holds a static frame. Favourites are '$'-joined strings kept in the default SharedPreferences
 * under numbered fav_ keys with a running count.
 */
package com.bradeto.pixelartist;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so there is one selection per process and all methods read and write the
 * same index fields and button lists. Because the methods change view backgrounds and the effect
 * name label, Android expects them to be called on the thread that owns those views.
 */
public class EffectUtils {

	/**
	 * Filled only by initEffects. An effect's position here is the index used by activeEffect,
	 * NativeFunctions.setActiveEffect, btnEffectList, the effect button-state chains and the lock
	 * range in isEffectLocked, so reordering entries changes all of these and any saved favourite
	 * that stored the old index.
	 */
	public static List<Effect> effectList;
	
	/**
	 * Indices into effectList, btnOverlayList and btnBorderList. Only activeEffect is reset by
	 * initEffects; the overlay and border indices start at Java's default of 0 and keep their
	 * current values if initEffects is called again.
	 */
	public static int activeOverlay, activeEffect, activeBorder;
	
	/**
	 * All three lists must be filled before initEffects runs: it reads btnEffectList entries 0 to
	 * 33 and attaches a listener to every border and overlay button. The button at position i
	 * stands for index i, and the drawable chains further down cover 34 effect, 48 overlay and 22
	 * border indices.
	 */
	public static List<Button> btnEffectList, btnOverlayList, btnBorderList;
	/**
	 * Raised at the start of switchEffect and switchEffectForLists and lowered at their end, so
	 * other code can tell that a whole-effect switch is under way. If anything in between throws,
	 * it stays true.
	 */
	public static boolean switchingEffect;
	
	/**
	 * Rebuilds effectList from scratch on every call, so earlier Effect objects and whatever
	 * parameter values they held are dropped. Each Effect receives its own button and its list
	 * position, and that position must equal the index it ends up at in effectList.
	 */
	public static void initEffects(final Context context) {

		// Only the native side learns this index in initEffects; no button highlight or setActive
		// call for effect 0 is made in this method.
		activeEffect = 0; 
		switchingEffect = false;
		
		// A new list object each time, so a reference kept to the previous list keeps pointing at
		// the old entries.
		effectList = new ArrayList<Effect>();
		
		// The constructor takes a label (later shown by switchEffect through getName), a vertex
		// and a fragment shader raw resource, an int that is 0 for many effects and otherwise
		// between 10 and 40, the effect's button, and its index, which equals its position in
		// effectList.
		effectList.add(new Effect("Normal", R.raw.vertex_simple, R.raw.fragment_normal, 0, btnEffectList.get(0), 0));
		// Each configParam call takes a slot index, two bounds, a starting value and a label; in
		// every call in this method the starting value lies within the bounds, for example
		// brightness starts at 0 inside -0.9 to 0.9. Brightness is slot 0 and contrast slot 1 in
		// every effect, but the slots after that differ per effect.
		effectList.get(0).configParam(0, -0.9, 0.9, 0, "brightness");
		effectList.get(0).configParam(1, 0.1, 4, 1, "contrast");
		effectList.get(0).configParam(2, 0, 2, 1, "saturation");
		effectList.get(0).configParam(3, 0, 270, 0, "hue");
		effectList.get(0).configParam(4, 0, 0.65, 0, "vignette");
		// Every effect has an overlay opacity slot. It is the highest slot except in Barrel, CRT,
		// Stripe 1, Stripe 2, Mirage and Silver, so code must not assume opacity sits at the last
		// index.
		effectList.get(0).configParam(5, 0, 1, 0.5, "overlay opacity");
		
		// Effects use either vertex_simple or vertex_complex. This is the first to use the complex
		// one; Normal, Crazy, Caricature, Wavy, Barrel, Relax, CRT, Thrill, Shiny, Mirage, Mirror,
		// Poster and Silver use the simple one.
		effectList.add(new Effect("Crayon", R.raw.vertex_complex, R.raw.fragment_crayon, 20, btnEffectList.get(1), 1));
		effectList.get(1).configParam(0, -0.9, 0.9, 0, "brightness");
		effectList.get(1).configParam(1, 0.1, 4, 1, "contrast");
		effectList.get(1).configParam(2, 0, 2, 2, "saturation");
		effectList.get(1).configParam(3, 0, 0.65, 0, "vignette");
		// Edges has a lower bound of 0.5 here and in Stripe 1 and Stripe 2, 1 in Spicy and Blue
		// Toon, and 0 elsewhere; Blue Toon also caps it at 4 instead of 6.
		effectList.get(1).configParam(4, 0.5, 6, 3, "edges");
		effectList.get(1).configParam(5, 0, 1, 1, "overlay opacity");
		
		effectList.add(new Effect("Plastic", R.raw.vertex_complex, R.raw.fragment_plastic, 0, btnEffectList.get(2), 2));
		effectList.get(2).configParam(0, -0.9, 0.9, 0.1, "brightness");
		effectList.get(2).configParam(1, 0.1, 4, 0.8, "contrast");
		effectList.get(2).configParam(2, 0, 2, 2, "saturation");
		effectList.get(2).configParam(3, 0, 0.65, 0, "vignette");
		effectList.get(2).configParam(4, 0, 6, 1.8, "edges");
		// Shadows spans 1 to 10 wherever it appears and starts at 10 everywhere except Old (7) and
		// Blue Toon (9).
		effectList.get(2).configParam(5, 1, 10, 10, "shadows");
		effectList.get(2).configParam(6, 0, 1, 1, "overlay opacity");
		
		// Cartoon configures eight slots, 0 to 7, with opacity last at 0.35.
		effectList.add(new Effect("Cartoon", R.raw.vertex_complex, R.raw.fragment_cartoon, 19, btnEffectList.get(3), 3));
		effectList.get(3).configParam(0, -0.9, 0.9, 0, "brightness");
		effectList.get(3).configParam(1, 0.1, 4, 1, "contrast");
		effectList.get(3).configParam(2, 0, 2, 1.75, "saturation");
		effectList.get(3).configParam(3, 0, 0.65, 0, "vignette");
		effectList.get(3).configParam(4, 0, 6, 2.5, "edges");
		effectList.get(3).configParam(5, 1, 10, 10, "shadows");
		// Both noise bounds are negative, -0.24 to -0.08, and the starting value sits at or next
		// to the lower bound: -0.24 in most effects, -0.22 in Old and -0.2 in Sketch.
		effectList.get(3).configParam(6, -0.24, -0.08, -0.24, "noise");
		effectList.get(3).configParam(7, 0, 1, 0.35, "overlay opacity");
		
		// Old puts vignette at slot 2 and shadows at slot 3, so the same slot number means a
		// different control from one effect to the next.
		effectList.add(new Effect("Old", R.raw.vertex_complex, R.raw.fragment_old, 10, btnEffectList.get(4), 4));
		effectList.get(4).configParam(0, -0.9, 0.9, 0, "brightness");
		effectList.get(4).configParam(1, 0.1, 4, 0.75, "contrast");
		effectList.get(4).configParam(2, 0, 0.65, 0.25, "vignette");
		effectList.get(4).configParam(3, 1, 10, 7, "shadows");
		effectList.get(4).configParam(4, 0, 6, 2.5, "edges");
		effectList.get(4).configParam(5, -0.24, -0.08, -0.22, "noise");
		effectList.get(4).configParam(6, 0, 1, 1, "overlay opacity");

		effectList.add(new Effect("Sketch", R.raw.vertex_complex, R.raw.fragment_sketch, 18, btnEffectList.get(5), 5));
		effectList.get(5).configParam(0, -0.9, 0.9, 0.05, "brightness");
		effectList.get(5).configParam(1, 0.1, 4, 2, "contrast");
		effectList.get(5).configParam(2, 0, 0.65, 0, "vignette");
		effectList.get(5).configParam(3, 1, 10, 10, "shadows");
		effectList.get(5).configParam(4, 0, 6, 1.5, "edges");
		effectList.get(5).configParam(5, -0.24, -0.08, -0.2, "noise");
		effectList.get(5).configParam(6, 0, 1, 1, "overlay opacity");
		
		effectList.add(new Effect("Neon", R.raw.vertex_complex, R.raw.fragment_neon, 27, btnEffectList.get(6), 6));
		effectList.get(6).configParam(0, -0.9, 0.9, 0, "brightness");
		effectList.get(6).configParam(1, 0.1, 4, 1, "contrast");
		// Saturation's lower bound is 0.35 here and in Spicy and Blue Toon; in the other effects
		// that have it, it is 0.
		effectList.get(6).configParam(2, 0.35, 2, 2, "saturation");
		// Hue ranges 0 to 270 wherever it appears; Neon starts at 95 and Shiny at 205, the rest at
		// 0.
		effectList.get(6).configParam(3, 0, 270, 95, "hue");
		effectList.get(6).configParam(4, 0, 6, 2.5, "edges");
		effectList.get(6).configParam(5, 0, 1, 1, "overlay opacity");

		effectList.add(new Effect("Space", R.raw.vertex_complex, R.raw.fragment_space, 29, btnEffectList.get(7), 7));
		effectList.get(7).configParam(0, -0.9, 0.9, 0.3, "brightness");
		effectList.get(7).configParam(1, 0.1, 4, 3, "contrast");
		effectList.get(7).configParam(2, 0, 2, 2, "saturation");
		effectList.get(7).configParam(3, 0, 0.65, 0, "vignette");
		effectList.get(7).configParam(4, 0, 6, 2, "edges");
		effectList.get(7).configParam(5, 0, 1, 1, "overlay opacity");
		
		effectList.add(new Effect("Pen", R.raw.vertex_complex, R.raw.fragment_pen, 11, btnEffectList.get(8), 8));
		effectList.get(8).configParam(0, -0.9, 0.9, 0, "brightness");
		effectList.get(8).configParam(1, 0.1, 4, 2, "contrast");
		effectList.get(8).configParam(2, 0, 0.65, 0, "vignette");
		// The label intense is reused with different bounds: 0 to 1 in Pen, 0.05 to 1 in CRT and
		// 0.05 to 1.25 in Dash, so a range belongs to the effect, not to the label.
		effectList.get(8).configParam(3, 0, 1, 0.4, "intense");
		effectList.get(8).configParam(4, 0, 6, 2.5, "edges");
		effectList.get(8).configParam(5, 0, 1, 1, "overlay opacity");
		
		effectList.add(new Effect("Spicy", R.raw.vertex_complex, R.raw.fragment_spicy, 16, btnEffectList.get(9), 9));
		effectList.get(9).configParam(0, -0.9, 0.9, 0, "brightness");
		effectList.get(9).configParam(1, 0.1, 4, 1, "contrast");
		effectList.get(9).configParam(2, 0.35, 2, 1.2, "saturation");
		effectList.get(9).configParam(3, 1, 10, 10, "shadows");
		effectList.get(9).configParam(4, 1, 6, 2, "edges");
		effectList.get(9).configParam(5, -0.24, -0.08, -0.24, "noise");
		effectList.get(9).configParam(6, 0, 1, 1, "overlay opacity");
		
		effectList.add(new Effect("Dive", R.raw.vertex_complex, R.raw.fragment_dive, 28, btnEffectList.get(10), 10));
		effectList.get(10).configParam(0, -0.9, 0.9, 0, "brightness");
		effectList.get(10).configParam(1, 0.1, 4, 1, "contrast");
		effectList.get(10).configParam(2, 0, 2, 2, "saturation");
		effectList.get(10).configParam(3, 0, 0.65, 0, "vignette");
		effectList.get(10).configParam(4, 0, 6, 2.5, "edges");
		// Deepness and Sunny's sun slot share the same 0.1 to 1.3 bounds but start at different
		// points, 1.3 here and 0.65 there.
		effectList.get(10).configParam(5, 0.1, 1.3, 1.3, "deepness");
		effectList.get(10).configParam(6, 0, 1, 1, "overlay opacity");
		
		effectList.add(new Effect("Sunny", R.raw.vertex_complex, R.raw.fragment_sunny, 22, btnEffectList.get(11), 11));
		effectList.get(11).configParam(0, -0.9, 0.9, 0, "brightness");
		effectList.get(11).configParam(1, 0.1, 4, 1, "contrast");
		effectList.get(11).configParam(2, 0, 2, 2, "saturation");
		effectList.get(11).configParam(3, 0, 0.65, 0, "vignette");
		effectList.get(11).configParam(4, 0, 6, 2.5, "edges");
		effectList.get(11).configParam(5, 0.1, 1.3, 0.65, "sun");
		effectList.get(11).configParam(6, 0, 1, 1, "overlay opacity");
		
		effectList.add(new Effect("Pixi", R.raw.vertex_complex, R.raw.fragment_pixi, 0, btnEffectList.get(12), 12));
		effectList.get(12).configParam(0, -0.9, 0.9, 0, "brightness");
		effectList.get(12).configParam(1, 0.1, 4, 1, "contrast");
		effectList.get(12).configParam(2, 0, 2, 1.75, "saturation");
		effectList.get(12).configParam(3, 0, 0.65, 0, "vignette");
		effectList.get(12).configParam(4, 0, 6, 1.5, "edges");
		effectList.get(12).configParam(5, 1, 10, 10, "shadows");
		effectList.get(12).configParam(6, -0.24, -0.08, -0.24, "noise");
		// Pixi, Stripe 1 and Stripe 2 each configure nine slots, 0 to 8, the most of any effect
		// here.
		effectList.get(12).configParam(7, 0.02, 0.2, 0.035, "pixels");
		effectList.get(12).configParam(8, 0, 1, 1, "overlay opacity");
		
		effectList.add(new Effect("Crazy", R.raw.vertex_simple, R.raw.fragment_crazy, 0, btnEffectList.get(13), 13));
		effectList.get(13).configParam(0, -0.9, 0.9, 0, "brightness");
		effectList.get(13).configParam(1, 0.1, 4, 1, "contrast");
		effectList.get(13).configParam(2, 0, 2, 1.75, "saturation");
		effectList.get(13).configParam(3, 1, 10, 10, "shadows");
		effectList.get(13).configParam(4, 0, 6, 1.5, "edges");
		effectList.get(13).configParam(5, -0.24, -0.08, -0.24, "noise");
		effectList.get(13).configParam(6, 0.2, 0.55, 0.25, "craziness");
		effectList.get(13).configParam(7, 0, 1, 1, "overlay opacity");
		
		effectList.add(new Effect("Caricature", R.raw.vertex_simple, R.raw.fragment_caricature, 30, btnEffectList.get(14), 14));
		effectList.get(14).configParam(0, -0.9, 0.9, 0.1, "brightness");
		effectList.get(14).configParam(1, 0.1, 4, 1, "contrast");
		effectList.get(14).configParam(2, 0, 2, 1.75, "saturation");
		effectList.get(14).configParam(3, 1, 10, 10, "shadows");
		effectList.get(14).configParam(4, 0, 6, 1.5, "edges");
		effectList.get(14).configParam(5, -0.24, -0.08, -0.24, "noise");
		effectList.get(14).configParam(6, 0, 1, 0.2, "radius");
		effectList.get(14).configParam(7, 0, 1, 1, "overlay opacity");
		
		effectList.add(new Effect("Vader", R.raw.vertex_complex, R.raw.fragment_vader, 0, btnEffectList.get(15), 15));
		effectList.get(15).configParam(0, -0.9, 0.9, -0.5, "brightness");
		effectList.get(15).configParam(1, 0.1, 4, 1, "contrast");
		effectList.get(15).configParam(2, 0, 0.65, 0, "vignette");
		effectList.get(15).configParam(3, 1, 10, 10, "shadows");
		effectList.get(15).configParam(4, 0, 6, 2.5, "edges");
		effectList.get(15).configParam(5, 0, 1, 1, "overlay opacity");
		
		effectList.add(new Effect("Dirty", R.raw.vertex_complex, R.raw.fragment_dirty, 30, btnEffectList.get(16), 16));
		effectList.get(16).configParam(0, -0.9, 0.9, 0, "brightness");
		effectList.get(16).configParam(1, 0.1, 4, 1, "contrast");
		effectList.get(16).configParam(2, 0, 2, 1.75, "saturation");
		effectList.get(16).configParam(3, 0, 0.65, 0, "vignette");
		effectList.get(16).configParam(4, 0, 6, 2.5, "edges");
		effectList.get(16).configParam(5, 1, 10, 10, "shadows");
		effectList.get(16).configParam(6, 0, 1, 0.5, "overlay opacity");
		
		effectList.add(new Effect("Paint", R.raw.vertex_complex, R.raw.fragment_paint, 23, btnEffectList.get(17), 17));
		effectList.get(17).configParam(0, -0.9, 0.9, 0, "brightness");
		effectList.get(17).configParam(1, 0.1, 4, 1, "contrast");
		effectList.get(17).configParam(2, 0, 2, 1.75, "saturation");
		effectList.get(17).configParam(3, 0, 0.65, 0, "vignette");
		effectList.get(17).configParam(4, 0, 6, 1.5, "edges");
		effectList.get(17).configParam(5, 1, 10, 10, "shadows");
		effectList.get(17).configParam(6, -0.24, -0.08, -0.24, "noise");
		effectList.get(17).configParam(7, 0, 1, 0.35, "overlay opacity");
		
		effectList.add(new Effect("Wavy", R.raw.vertex_simple, R.raw.fragment_wavy, 0, btnEffectList.get(18), 18));
		effectList.get(18).configParam(0, -0.9, 0.9, 0.2, "brightness");
		effectList.get(18).configParam(1, 0.1, 4, 3, "contrast");
		effectList.get(18).configParam(2, 0, 2, 1.6, "saturation");
		effectList.get(18).configParam(3, 0, 0.65, 0, "vignette");
		effectList.get(18).configParam(4, 1, 10, 10, "shadows");
		effectList.get(18).configParam(5, 0, 30, 7.5, "waves");
		effectList.get(18).configParam(6, 0, 1, 0.3, "overlay opacity");
		
		// Barrel is index 19, the lower end of isEffectLocked's range. Its overlay opacity is slot
		// 4 and three effect-specific slots follow: radius, lens and shape.
		effectList.add(new Effect("Barrel", R.raw.vertex_simple, R.raw.fragment_barrel, 16, btnEffectList.get(19), 19));
		effectList.get(19).configParam(0, -0.9, 0.9, 0, "brightness");
		effectList.get(19).configParam(1, 0.1, 4, 1, "contrast");
		effectList.get(19).configParam(2, 0, 2, 0, "saturation");
		effectList.get(19).configParam(3, 0, 0.65, 0, "vignette");
		effectList.get(19).configParam(4, 0, 1, 0.3, "overlay opacity");
		// Radius here is held to a narrow 0.2 to 0.3 and starts at its upper bound, whereas
		// Caricature's radius spans 0 to 1.
		effectList.get(19).configParam(5, 0.2, 0.3, 0.3, "radius");
		effectList.get(19).configParam(6, 0, 1, 0.7, "lens");
		effectList.get(19).configParam(7, -1, 1, -0.5, "shape");
		
		// Relax, Thrill and Silver configure only five slots, 0 to 4, the fewest of any effect.
		effectList.add(new Effect("Relax", R.raw.vertex_simple, R.raw.fragment_relax, 40, btnEffectList.get(20), 20));
		effectList.get(20).configParam(0, -0.9, 0.9, 0.35, "brightness");
		effectList.get(20).configParam(1, 0.1, 4, 0.5, "contrast");
		effectList.get(20).configParam(2, 0, 2, 1, "saturation");
		effectList.get(20).configParam(3, 0, 0.65, 0.15, "vignette");
		effectList.get(20).configParam(4, 0, 1, 0.3, "overlay opacity");
		
		effectList.add(new Effect("CRT", R.raw.vertex_simple, R.raw.fragment_crt, 0, btnEffectList.get(21), 21));
		effectList.get(21).configParam(0, -0.9, 0.9, 0, "brightness");
		effectList.get(21).configParam(1, 0.1, 4, 1, "contrast");
		effectList.get(21).configParam(2, 0, 2, 1, "saturation");
		effectList.get(21).configParam(3, 0, 0.65, 0, "vignette");
		effectList.get(21).configParam(4, 0, 1, 0.3, "overlay opacity");
		effectList.get(21).configParam(5, 0.05, 1, 1, "intense");
		
		effectList.add(new Effect("Dash", R.raw.vertex_complex, R.raw.fragment_dash, 0, btnEffectList.get(22), 22));
		effectList.get(22).configParam(0, -0.9, 0.9, 0, "brightness");
		effectList.get(22).configParam(1, 0.1, 4, 1, "contrast");
		effectList.get(22).configParam(2, 0, 0.65, 0.25, "vignette");
		effectList.get(22).configParam(3, 0.05, 1.25, 1.25, "intense");
		effectList.get(22).configParam(4, 0, 6, 2.5, "edges");
		effectList.get(22).configParam(5, 0, 1, 0.5, "overlay opacity");
		
		effectList.add(new Effect("Stripe 1", R.raw.vertex_complex, R.raw.fragment_stripe, 27, btnEffectList.get(23), 23));
		effectList.get(23).configParam(0, -0.9, 0.9, 0, "brightness");
		effectList.get(23).configParam(1, 0.1, 4, 1, "contrast");
		effectList.get(23).configParam(2, 0, 2, 1.75, "saturation");
		effectList.get(23).configParam(3, 0, 0.65, 0, "vignette");
		effectList.get(23).configParam(4, 0.5, 6, 2.5, "edges");
		effectList.get(23).configParam(5, 1, 10, 10, "shadows");
		effectList.get(23).configParam(6, -0.24, -0.08, -0.24, "noise");
		effectList.get(23).configParam(7, 0, 1, 0.35, "overlay opacity");
		// Stripe 1 and Stripe 2 have identical slot layouts, bounds and starting values; they
		// differ only in label, fragment shader, the fourth constructor value (27 and 34), button
		// and index.
		effectList.get(23).configParam(8, 0.1, 0.4, 0.3, "size");
		
		effectList.add(new Effect("Stripe 2", R.raw.vertex_complex, R.raw.fragment_stripe2, 34, btnEffectList.get(24), 24));
		effectList.get(24).configParam(0, -0.9, 0.9, 0, "brightness");
		effectList.get(24).configParam(1, 0.1, 4, 1, "contrast");
		effectList.get(24).configParam(2, 0, 2, 1.75, "saturation");
		effectList.get(24).configParam(3, 0, 0.65, 0, "vignette");
		effectList.get(24).configParam(4, 0.5, 6, 2.5, "edges");
		effectList.get(24).configParam(5, 1, 10, 10, "shadows");
		effectList.get(24).configParam(6, -0.24, -0.08, -0.24, "noise");
		effectList.get(24).configParam(7, 0, 1, 0.35, "overlay opacity");
		effectList.get(24).configParam(8, 0.1, 0.4, 0.3, "size");
		
		effectList.add(new Effect("Thrill", R.raw.vertex_simple, R.raw.fragment_thrill, 0, btnEffectList.get(25), 25));
		effectList.get(25).configParam(0, -0.9, 0.9, 0.25, "brightness");
		effectList.get(25).configParam(1, 0.1, 4, 4, "contrast");
		effectList.get(25).configParam(2, 0, 2, 0, "saturation");
		effectList.get(25).configParam(3, 0, 0.65, 0.3, "vignette");
		effectList.get(25).configParam(4, 0, 1, 0.3, "overlay opacity");
		
		effectList.add(new Effect("Old movie", R.raw.vertex_complex, R.raw.fragment_oldmovie, 0, btnEffectList.get(26), 26));
		effectList.get(26).configParam(0, -0.9, 0.9, -0.1, "brightness");
		effectList.get(26).configParam(1, 0.1, 4, 0.5, "contrast");
		effectList.get(26).configParam(2, 0, 2, 1, "saturation");
		effectList.get(26).configParam(3, 0, 0.65, 0.3, "vignette");
		// Intensity spans 0 to 2.5 in Old movie and Dream but 3.5 to 4 in Silver.
		effectList.get(26).configParam(4, 0, 2.5, 1.5, "intensity");
		effectList.get(26).configParam(5, 0, 1, 0.35, "overlay opacity");
		
		effectList.add(new Effect("Shiny", R.raw.vertex_simple, R.raw.fragment_shiny, 0, btnEffectList.get(27), 27));
		effectList.get(27).configParam(0, -0.9, 0.9, 0, "brightness");
		effectList.get(27).configParam(1, 0.1, 4, 1, "contrast");
		effectList.get(27).configParam(2, 0, 2, 2, "saturation");
		effectList.get(27).configParam(3, 0, 270, 205, "hue");
		effectList.get(27).configParam(4, 0, 0.65, 0, "vignette");
		effectList.get(27).configParam(5, 0, 1, 0.5, "overlay opacity");
		
		effectList.add(new Effect("Blue Toon", R.raw.vertex_complex, R.raw.fragment_bluetoon, 11, btnEffectList.get(28), 28));
		effectList.get(28).configParam(0, -0.9, 0.9, -0.3, "brightness");
		effectList.get(28).configParam(1, 0.1, 4, 0.5, "contrast");
		effectList.get(28).configParam(2, 0.35, 2, 1.65, "saturation");
		effectList.get(28).configParam(3, 1, 10, 9, "shadows");
		effectList.get(28).configParam(4, 1, 4, 1.3, "edges");
		effectList.get(28).configParam(5, -0.24, -0.08, -0.24, "noise");
		effectList.get(28).configParam(6, 0, 1, 0.6, "overlay opacity");
		
		effectList.add(new Effect("Dream", R.raw.vertex_complex, R.raw.fragment_dream, 40, btnEffectList.get(29), 29));
		effectList.get(29).configParam(0, -0.9, 0.9, 0.35, "brightness");
		effectList.get(29).configParam(1, 0.1, 4, 0.5, "contrast");
		effectList.get(29).configParam(2, 0, 2, 1, "saturation");
		effectList.get(29).configParam(3, 0, 0.65, 0.15, "vignette");
		effectList.get(29).configParam(4, 0, 2.5, 1.5, "intensity");
		effectList.get(29).configParam(5, 0, 1, 0.75, "overlay opacity");
		
		effectList.add(new Effect("Mirage", R.raw.vertex_simple, R.raw.fragment_mirage, 30, btnEffectList.get(30), 30));
		effectList.get(30).configParam(0, -0.9, 0.9, 0, "brightness");
		effectList.get(30).configParam(1, 0.1, 4, 1, "contrast");
		effectList.get(30).configParam(2, 0, 2, 1, "saturation");
		effectList.get(30).configParam(3, 0, 0.65, 0, "vignette");
		effectList.get(30).configParam(4, 0, 1, 0.6, "overlay opacity");
		effectList.get(30).configParam(5, 0.2, 2, 2, "mirage");
		
		// Mirror and Poster repeat Normal's six slots exactly, with the same bounds and starting
		// values.
		effectList.add(new Effect("Mirror", R.raw.vertex_simple, R.raw.fragment_mirror, 0, btnEffectList.get(31), 31));
		effectList.get(31).configParam(0, -0.9, 0.9, 0, "brightness");
		effectList.get(31).configParam(1, 0.1, 4, 1, "contrast");
		effectList.get(31).configParam(2, 0, 2, 1, "saturation");
		effectList.get(31).configParam(3, 0, 270, 0, "hue");
		effectList.get(31).configParam(4, 0, 0.65, 0, "vignette");
		effectList.get(31).configParam(5, 0, 1, 0.5, "overlay opacity");
		
		effectList.add(new Effect("Poster", R.raw.vertex_simple, R.raw.fragment_poster, 0, btnEffectList.get(32), 32));
		effectList.get(32).configParam(0, -0.9, 0.9, 0, "brightness");
		effectList.get(32).configParam(1, 0.1, 4, 1, "contrast");
		effectList.get(32).configParam(2, 0, 2, 1, "saturation");
		effectList.get(32).configParam(3, 0, 270, 0, "hue");
		effectList.get(32).configParam(4, 0, 0.65, 0, "vignette");
		effectList.get(32).configParam(5, 0, 1, 0.5, "overlay opacity");
		
		effectList.add(new Effect("Silver", R.raw.vertex_simple, R.raw.fragment_silver, 18, btnEffectList.get(33), 33));
		effectList.get(33).configParam(0, -0.9, 0.9, 0, "brightness");
		effectList.get(33).configParam(1, 0.1, 4, 1, "contrast");
		effectList.get(33).configParam(2, 0.0, 0.65, 0.2, "vignette");
		effectList.get(33).configParam(3, 0, 1, 0.6, "overlay opacity");
		// Silver is index 33, the last entry and the upper end of the locked range. An entry added
		// at index 34 would fall outside isEffectLocked's 19 to 33 range and has no branch in
		// either effect button-state chain.
		effectList.get(33).configParam(4, 3.5, 4, 4, "intensity");
		
		// Only the effect index is passed here; initEffects loads no overlay or border bitmap
		// itself, leaving that to switchOverlay and switchBorder.
		NativeFunctions.setActiveEffect(activeEffect);
		
		//Borders
		for(int i = 0; i < btnBorderList.size(); i++) {
			
			// Copied into a final local so each anonymous listener captures its own index rather
			// than the loop counter.
			final int id = i;
			btnBorderList.get(i).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// With effectStartUp false, a second tap on the border that is already
					// selected clears it back to border 0, and a static frame is redrawn.
					switchBorder(id, false);
				}
			});
		}
		
		//Overlays
		for(int i = 0; i < btnOverlayList.size(); i++) {
			
			// Same per-button capture as for borders, so overlay button i always calls
			// switchOverlay with i.
			final int id = i;
			btnOverlayList.get(i).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// A second tap on the selected overlay clears it to overlay 0, and a static
					// frame is redrawn.
					switchOverlay(id, false);
				}
			});
		}
	}
	
	/**
	 * Switches the whole effect and returns whether it is usable: the switch happens either way,
	 * and false only reports that the new effect is locked. The id may be one past either end, -1
	 * or effectList.size(), and wraps around, so with 34 effects 34 becomes 0 and -1 becomes 33;
	 * any other out-of-range id throws from effectList.get.
	 */
	public static boolean switchEffect(int id) {

		// Raised before any view or native change and lowered only after the new effect is marked
		// active.
		switchingEffect = true;
		
		// Must run while activeEffect still holds the outgoing index, because it picks both the
		// button and its drawable from that field.
		setEffectBtnNormal();
		effectList.get(activeEffect).setActive(false);
		
		activeEffect = id;
		// Only the two exact neighbours wrap, which covers stepping by one past either end of the
		// list.
		if(activeEffect == effectList.size()) activeEffect = 0;
		if(activeEffect == -1) activeEffect = effectList.size()-1;
		
		NativeFunctions.setActiveEffect(activeEffect);
		// Loads the new effect's default overlay with effectStartUp true, so it is reloaded even
		// when it is already active and no render happens inside; the border is forced back to 0
		// in the same way.
		switchOverlay(effectList.get(activeEffect).getDefaultOverlayId(), true);
		switchBorder(0, true);
		
		// The name comes from the Effect entry after wrapping, so the label follows the stored
		// index rather than the raw id.
		MainActivity.effect_name.setText(effectList.get(activeEffect).getName());
		
		// The highlight reads the updated activeEffect, so it has to follow the assignment and
		// wrapping above.
		setEffectBtnActive();
		effectList.get(activeEffect).setActive(true);
		switchingEffect = false;
		
		// This single redraw covers the new effect, overlay and border together, since both switch
		// calls above skip rendering when effectStartUp is true.
		if(GLRenderer.staticFrame) {
			
			GLRenderer.render();
		}
		
		// Checked after the switch completes, so a locked effect is already active and on screen
		// when false is returned.
		if(isEffectLocked()) {
			
			return false;
		}else{
			
			return true;
		}
	}
	
	/**
	 * Same steps, wrapping and return value as switchEffect, except that overlay 0 is loaded
	 * instead of the effect's default overlay.
	 */
	public static boolean switchEffectForLists(int id) {

		switchingEffect = true;
		
		setEffectBtnNormal();
		effectList.get(activeEffect).setActive(false);
		
		activeEffect = id;
		if(activeEffect == effectList.size()) activeEffect = 0;
		if(activeEffect == -1) activeEffect = effectList.size()-1;
		
		NativeFunctions.setActiveEffect(activeEffect);
		// Overlay 0 loads o_universal, so effects chosen this way start without their own default
		// overlay.
		switchOverlay(0, true);
		switchBorder(0, true);
		
		MainActivity.effect_name.setText(effectList.get(activeEffect).getName());
		
		setEffectBtnActive();
		effectList.get(activeEffect).setActive(true);
		switchingEffect = false;
		
		if(GLRenderer.staticFrame) {
			
			GLRenderer.render();
		}
		
		if(isEffectLocked()) {
			
			return false;
		}else{
			
			return true;
		}
	}
	
	/**
	 * Effects 19 to 33 (Barrel through Silver) count as locked unless MainActivity.isProUnlocked
	 * is set; effects 0 to 18 never do. It reads activeEffect, so it reports on the current
	 * effect, not on a candidate id.
	 */
	public static boolean isEffectLocked() {

		if(activeEffect >= 19 && activeEffect <= 33 && !MainActivity.isProUnlocked) {
			
			return true;
		}else{
			
			return false;
		}
	}
	
	/**
	 * Selects a border and loads its bitmap into native code. With effectStartUp false, choosing
	 * the border already active toggles it off to border 0; with true, the border is always
	 * reloaded and no render is triggered, leaving the redraw to the caller.
	 */
	public static void switchBorder(int id, boolean effectStartUp) {

		// Clears the highlight of the border that is still active, before activeBorder is
		// replaced.
		setBorderBtnNormal();
		
		int lastBorder = activeBorder;
		// The raw id is stored before wrapping, and the comparison below uses it as is.
		activeBorder = id;
		
		// A repeated choice is only treated as a toggle for user taps; during an effect switch the
		// same border is simply reloaded in the else branch.
		if(lastBorder == activeBorder && !effectStartUp) { //Same border is there again, check if border 0 (none)
			
			if(activeBorder != 0) {
				
				// The recursive call sees the old non-zero id as lastBorder, so it takes the load
				// branch, loads b_universal and redraws a static frame. Example: border 5 active,
				// tap 5, recursion switches to border 0.
				switchBorder(0, false);
			}else{
				
				// Border 0 tapped again: no bitmap is reloaded, but its button was reset to normal
				// above, so the active drawable is put back here.
				btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b0_btn_act);
			}
		}else{ //New border, load it
			
			// An id equal to the button count becomes 0 and -1 becomes the last index; an id above
			// 21 that is not wrapped matches no branch below and loads nothing.
			if(activeBorder == btnBorderList.size()) activeBorder = 0;
			if(activeBorder == -1) activeBorder = btnBorderList.size()-1;
			
			setBorderBtnActive();
			// Index 0 loads b_universal and indices 1 to 21 load b1 to b21; with no match the
			// previous native border stays in place.
			if(activeBorder == 0) setBorder(R.raw.b_universal); //Load universal border
			else if(activeBorder == 1) setBorder(R.raw.b1);
			else if(activeBorder == 2) setBorder(R.raw.b2);
			else if(activeBorder == 3) setBorder(R.raw.b3);
			else if(activeBorder == 4) setBorder(R.raw.b4);
			else if(activeBorder == 5) setBorder(R.raw.b5);
			else if(activeBorder == 6) setBorder(R.raw.b6);
			else if(activeBorder == 7) setBorder(R.raw.b7);
			else if(activeBorder == 8) setBorder(R.raw.b8);
			else if(activeBorder == 9) setBorder(R.raw.b9);
			else if(activeBorder == 10) setBorder(R.raw.b10);
			else if(activeBorder == 11) setBorder(R.raw.b11);
			else if(activeBorder == 12) setBorder(R.raw.b12);
			else if(activeBorder == 13) setBorder(R.raw.b13);
			else if(activeBorder == 14) setBorder(R.raw.b14);
			else if(activeBorder == 15) setBorder(R.raw.b15);
			else if(activeBorder == 16) setBorder(R.raw.b16);
			else if(activeBorder == 17) setBorder(R.raw.b17);
			else if(activeBorder == 18) setBorder(R.raw.b18);
			else if(activeBorder == 19) setBorder(R.raw.b19);
			else if(activeBorder == 20) setBorder(R.raw.b20);
			else if(activeBorder == 21) setBorder(R.raw.b21);
			
			// Redraws only for a user-driven change on a static frame; during an effect switch the
			// caller redraws once after all changes.
			if(GLRenderer.staticFrame && !effectStartUp) {
				
				GLRenderer.render();
			}
		}
	}
	
	/**
	 * Same toggle, wrap and load rules as switchBorder, applied to overlay indices 0 to 47 with
	 * o_universal for index 0.
	 */
	public static void switchOverlay(int id, boolean effectStartUp) {

		setOverlayBtnNormal();
		
		int lastOverlay = activeOverlay;
		activeOverlay = id;
		
		// A repeated tap on the active overlay clears it to overlay 0 unless it already is 0;
		// effectStartUp true skips this and reloads.
		if(lastOverlay == activeOverlay && !effectStartUp) { //Same overlay is there again, check if overlay 0 (none)
			
			if(activeOverlay != 0) {
				
				// The inner call sees the old id as lastOverlay, so it loads o_universal and
				// redraws; for example overlay 12 active, tap 12, overlay becomes 0.
				switchOverlay(0, false);
			}else{
				
				// Restores the active drawable that setOverlayBtnNormal removed, without reloading
				// the bitmap.
				btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o0_btn_act);
			}
		}else{ //New overlay, load it
			
			// With 48 overlay buttons, id 48 becomes 0 and -1 becomes 47.
			if(activeOverlay == btnOverlayList.size()) activeOverlay = 0;
			if(activeOverlay == -1) activeOverlay = btnOverlayList.size()-1;
			
			setOverlayBtnActive();
			// Index 0 loads o_universal and 1 to 47 load o1 to o47; an unmatched index leaves the
			// previous native overlay in place.
			if(activeOverlay == 0) setOverlay(R.raw.o_universal); //Load universal overlay
			else if(activeOverlay == 1) setOverlay(R.raw.o1);
			else if(activeOverlay == 2) setOverlay(R.raw.o2);
			else if(activeOverlay == 3) setOverlay(R.raw.o3);
			else if(activeOverlay == 4) setOverlay(R.raw.o4);
			else if(activeOverlay == 5) setOverlay(R.raw.o5);
			else if(activeOverlay == 6) setOverlay(R.raw.o6);
			else if(activeOverlay == 7) setOverlay(R.raw.o7);
			else if(activeOverlay == 8) setOverlay(R.raw.o8);
			else if(activeOverlay == 9) setOverlay(R.raw.o9);
			else if(activeOverlay == 10) setOverlay(R.raw.o10);
			else if(activeOverlay == 11) setOverlay(R.raw.o11);
			else if(activeOverlay == 12) setOverlay(R.raw.o12);
			else if(activeOverlay == 13) setOverlay(R.raw.o13);
			else if(activeOverlay == 14) setOverlay(R.raw.o14);
			else if(activeOverlay == 15) setOverlay(R.raw.o15);
			else if(activeOverlay == 16) setOverlay(R.raw.o16);
			else if(activeOverlay == 17) setOverlay(R.raw.o17);
			else if(activeOverlay == 18) setOverlay(R.raw.o18);
			else if(activeOverlay == 19) setOverlay(R.raw.o19);
			else if(activeOverlay == 20) setOverlay(R.raw.o20);
			else if(activeOverlay == 21) setOverlay(R.raw.o21);
			else if(activeOverlay == 22) setOverlay(R.raw.o22);
			else if(activeOverlay == 23) setOverlay(R.raw.o23);
			else if(activeOverlay == 24) setOverlay(R.raw.o24);
			else if(activeOverlay == 25) setOverlay(R.raw.o25);
			else if(activeOverlay == 26) setOverlay(R.raw.o26);
			else if(activeOverlay == 27) setOverlay(R.raw.o27);
			else if(activeOverlay == 28) setOverlay(R.raw.o28);
			else if(activeOverlay == 29) setOverlay(R.raw.o29);
			else if(activeOverlay == 30) setOverlay(R.raw.o30);
			else if(activeOverlay == 31) setOverlay(R.raw.o31);
			else if(activeOverlay == 32) setOverlay(R.raw.o32);
			else if(activeOverlay == 33) setOverlay(R.raw.o33);
			else if(activeOverlay == 34) setOverlay(R.raw.o34);
			else if(activeOverlay == 35) setOverlay(R.raw.o35);
			else if(activeOverlay == 36) setOverlay(R.raw.o36);
			else if(activeOverlay == 37) setOverlay(R.raw.o37);
			else if(activeOverlay == 38) setOverlay(R.raw.o38);
			else if(activeOverlay == 39) setOverlay(R.raw.o39);
			else if(activeOverlay == 40) setOverlay(R.raw.o40);
			else if(activeOverlay == 41) setOverlay(R.raw.o41);
			else if(activeOverlay == 42) setOverlay(R.raw.o42);
			else if(activeOverlay == 43) setOverlay(R.raw.o43);
			else if(activeOverlay == 44) setOverlay(R.raw.o44);
			else if(activeOverlay == 45) setOverlay(R.raw.o45);
			else if(activeOverlay == 46) setOverlay(R.raw.o46);
			else if(activeOverlay == 47) setOverlay(R.raw.o47);
			
			// The same static-frame and start-up guard as the border path, so an effect switch
			// ends with exactly one render.
			if(GLRenderer.staticFrame && !effectStartUp) {
				
				GLRenderer.render();
			}
		}
	}
	
	//Set the overlay bitmap, downsampling further on each out-of-memory failure
	private static void setOverlay(int id) {

		// The options object is built once and reused by every attempt, so only inSampleSize
		// changes between retries.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// ARGB_8888 keeps full colour and alpha at four bytes per pixel, which is the format
		// native code receives.
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
	    // inScaled false stops BitmapFactory from rescaling the resource for screen density, so
	    // the width and height handed on match the stored image or its subsampled size.
	    opt.inScaled = false;
	    // A sample size of 0 or 1 decodes at full size; BitmapFactory rounds larger values down to
	    // a power of two, so the retry values 2, 4, 6, 8 decode at 1/2, 1/4, 1/4 and 1/8 of each
	    // side.
	    opt.inSampleSize = 0;
	    
		// Loops until a decode succeeds; only OutOfMemoryError is retried, and any other exception
		// leaves the method.
		while(true) {
			
			try {
				
				// Requests a collection before each attempt so memory from an earlier bitmap or a
				// failed decode can be reclaimed first.
				System.gc();
				Bitmap overlay = BitmapFactory.decodeResource(MainActivity.context.getResources(), id, opt);
				// Width and height are those of the decoded bitmap, so after a retry they are the
				// reduced sizes; for example a 2048 by 2048 image decoded with inSampleSize 2
				// arrives as 1024 by 1024.
				NativeFunctions.setActiveOverlay(overlay, overlay.getWidth(), overlay.getHeight());
				break;
			}catch(OutOfMemoryError e) {
				
				// There is no retry limit; each failure raises the sample size by 2 and the image
				// keeps shrinking until a decode fits in memory.
				opt.inSampleSize += 2;
			}
		}
	}
	
	//Set the border bitmap, downsampling further on each out-of-memory failure
	private static void setBorder(int id) {

		// Uses the same options and retry loop as setOverlay; the two methods differ only in the
		// native call the bitmap is handed to.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
	    opt.inScaled = false;
	    opt.inSampleSize = 0;
	    
		while(true) {
			
			try {
				
				System.gc();
				Bitmap border = BitmapFactory.decodeResource(MainActivity.context.getResources(), id, opt);
				// Hands the border to native code; the break after it ends the loop on the first
				// successful decode.
				NativeFunctions.setActiveBorder(border, border.getWidth(), border.getHeight());
				break;
			}catch(OutOfMemoryError e) {
				
				opt.inSampleSize += 2;
			}
		}
	}
	
	/**
	 * Saves a favourite built from the current selection: name, effect, overlay and border
	 * indices, then one seek bar progress per parameter of the active effect, all joined by '$'.
	 * Example: name Sun with effect 11, overlay 22, border 3 and seek bars at 40 and 50 gives
	 * Sun$11$22$3$40$50 and so on. The name must not contain '$', since loadFav splits at the
	 * first one.
	 */
	public static void addToFavourite(final String name, Context context) {
		
		//Add new favourite
		String fav = "";
		// Indices are saved rather than names, so reordering effectList or the overlay and border
		// chains changes what older favourites refer to.
		fav += name + "$" + activeEffect + "$" + activeOverlay + "$" + activeBorder;
		
		// Reads seek bars 0 up to the active effect's parameter count, so seekBarsList must hold
		// at least that many; the values stored are the bars' integer progress, not the configured
		// parameter values.
		for(int i = 0; i < effectList.get(activeEffect).getNumberOfParams(); i++) {
			
			// Each value carries its own leading '$', so the string never ends with a separator.
			fav += "$" + MainActivity.seekBarsList.get(i).getProgress();
		}
		
		// saveFav's boolean result is not passed on to the caller.
		saveFav(fav, context);
	}
	
	
	/**
	 * Stores the string under fav_ plus the current numberOfFav count (0 when absent), then raises
	 * the count by one; both writes go through one editor and are committed together. Example: the
	 * first save writes fav_0 and sets the count to 1, the next writes fav_1 and sets it to 2.
	 */
	private static boolean saveFav(final String str, Context mContext) {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = prefs.edit();
        final int len = prefs.getInt("numberOfFav", 0);
        
        editor.putString("fav_" + len, str);
        editor.putInt("numberOfFav", len+1);

        // commit writes synchronously and returns true once the new values are stored.
        return editor.commit();
    }
	
	/**
	 * Removes one stored entry by its full key, such as the fav_3 that loadFav inserts into each
	 * string. numberOfFav is not lowered, so later saves never reuse that key and loadFav returns
	 * null at its position.
	 */
	public static boolean removeFav(final String key, Context mContext) {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		
        SharedPreferences.Editor editor = prefs.edit();
        // A key that is not present leaves the stored preferences unchanged.
        editor.remove(key);
        
        return editor.commit();
    }

	
	/**
	 * Returns numberOfFav entries in save order; position i holds the string stored under fav_i
	 * with that key inserted as its second '$' field, or null if the key has been removed.
	 */
	public static String[] loadFav(Context mContext) {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		// With no count stored, size is 0 and an empty array is returned, not null.
		final int size = prefs.getInt("numberOfFav", 0);
        String[] array = new String[size];

        for(int i = 0; i < size; i++) {
        	
            // Missing keys are expected after removeFav, which deletes entries without shrinking
            // the count.
            String tmp = prefs.getString("fav_" + i, null);
            // Trace: stored Sun$11$22$3$40 at i = 0; indexOf('$') is 3, so the result is Sun$ plus
            // fav_0 plus $11$22$3$40, giving Sun$fav_0$11$22$3$40 and shifting the indices one
            // field to the right. A stored string without any '$' would make substring(-1) throw.
            if(tmp != null) {
            	
            	//Insert the preference key after the name
            	array[i] = tmp.substring(0, tmp.indexOf('$')+1) + "fav_" + i + tmp.substring(tmp.indexOf('$'));
            }else{
            	
            	// Keeping null in place preserves the rule that position i always corresponds to
            	// key fav_i, so callers must skip null entries.
            	array[i] = null;
            }
        }

        return array;
    }
	
	//////
	/////BUTTON STATES
	////
	
	private static void setOverlayBtnNormal() {
		
		// Resets the active overlay's button to its normal drawable and must be called before
		// activeOverlay changes. Indices 0 to 47 each map to the matching o_btn drawable; any
		// other value changes nothing.
		if(activeOverlay == 0) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o0_btn);
		else if(activeOverlay == 1) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o1_btn);
		else if(activeOverlay == 2) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o2_btn);
		else if(activeOverlay == 3) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o3_btn);
		else if(activeOverlay == 4) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o4_btn);
		else if(activeOverlay == 5) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o5_btn);
		else if(activeOverlay == 6) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o6_btn);
		else if(activeOverlay == 7) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o7_btn);
		else if(activeOverlay == 8) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o8_btn);
		else if(activeOverlay == 9) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o9_btn);
		else if(activeOverlay == 10) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o10_btn);
		else if(activeOverlay == 11) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o11_btn);
		else if(activeOverlay == 12) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o12_btn);
		else if(activeOverlay == 13) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o13_btn);
		else if(activeOverlay == 14) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o14_btn);
		else if(activeOverlay == 15) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o15_btn);
		else if(activeOverlay == 16) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o16_btn);
		else if(activeOverlay == 17) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o17_btn);
		else if(activeOverlay == 18) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o18_btn);
		else if(activeOverlay == 19) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o19_btn);
		else if(activeOverlay == 20) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o20_btn);
		else if(activeOverlay == 21) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o21_btn);
		else if(activeOverlay == 22) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o22_btn);
		else if(activeOverlay == 23) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o23_btn);
		else if(activeOverlay == 24) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o24_btn);
		else if(activeOverlay == 25) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o25_btn);
		else if(activeOverlay == 26) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o26_btn);
		else if(activeOverlay == 27) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o27_btn);
		else if(activeOverlay == 28) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o28_btn);
		else if(activeOverlay == 29) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o29_btn);
		else if(activeOverlay == 30) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o30_btn);
		else if(activeOverlay == 31) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o31_btn);
		else if(activeOverlay == 32) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o32_btn);
		else if(activeOverlay == 33) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o33_btn);
		else if(activeOverlay == 34) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o34_btn);
		else if(activeOverlay == 35) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o35_btn);
		else if(activeOverlay == 36) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o36_btn);
		else if(activeOverlay == 37) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o37_btn);
		else if(activeOverlay == 38) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o38_btn);
		else if(activeOverlay == 39) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o39_btn);
		else if(activeOverlay == 40) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o40_btn);
		else if(activeOverlay == 41) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o41_btn);
		else if(activeOverlay == 42) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o42_btn);
		else if(activeOverlay == 43) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o43_btn);
		else if(activeOverlay == 44) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o44_btn);
		else if(activeOverlay == 45) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o45_btn);
		else if(activeOverlay == 46) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o46_btn);
		else if(activeOverlay == 47) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o47_btn);
	}
	
	/**
	 * Sets the active drawable for activeOverlay, so it must run only after the new index is
	 * stored and wrapped; indices outside 0 to 47 match no branch.
	 */
	private static void setOverlayBtnActive() {
		
		if(activeOverlay == 0) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o0_btn_act);
		else if(activeOverlay == 1) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o1_btn_act);
		else if(activeOverlay == 2) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o2_btn_act);
		else if(activeOverlay == 3) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o3_btn_act);
		else if(activeOverlay == 4) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o4_btn_act);
		else if(activeOverlay == 5) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o5_btn_act);
		else if(activeOverlay == 6) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o6_btn_act);
		else if(activeOverlay == 7) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o7_btn_act);
		else if(activeOverlay == 8) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o8_btn_act);
		else if(activeOverlay == 9) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o9_btn_act);
		else if(activeOverlay == 10) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o10_btn_act);
		else if(activeOverlay == 11) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o11_btn_act);
		else if(activeOverlay == 12) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o12_btn_act);
		else if(activeOverlay == 13) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o13_btn_act);
		else if(activeOverlay == 14) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o14_btn_act);
		else if(activeOverlay == 15) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o15_btn_act);
		else if(activeOverlay == 16) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o16_btn_act);
		else if(activeOverlay == 17) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o17_btn_act);
		else if(activeOverlay == 18) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o18_btn_act);
		else if(activeOverlay == 19) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o19_btn_act);
		else if(activeOverlay == 20) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o20_btn_act);
		else if(activeOverlay == 21) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o21_btn_act);
		else if(activeOverlay == 22) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o22_btn_act);
		else if(activeOverlay == 23) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o23_btn_act);
		else if(activeOverlay == 24) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o24_btn_act);
		else if(activeOverlay == 25) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o25_btn_act);
		else if(activeOverlay == 26) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o26_btn_act);
		else if(activeOverlay == 27) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o27_btn_act);
		else if(activeOverlay == 28) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o28_btn_act);
		else if(activeOverlay == 29) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o29_btn_act);
		else if(activeOverlay == 30) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o30_btn_act);
		else if(activeOverlay == 31) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o31_btn_act);
		else if(activeOverlay == 32) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o32_btn_act);
		else if(activeOverlay == 33) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o33_btn_act);
		else if(activeOverlay == 34) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o34_btn_act);
		else if(activeOverlay == 35) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o35_btn_act);
		else if(activeOverlay == 36) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o36_btn_act);
		else if(activeOverlay == 37) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o37_btn_act);
		else if(activeOverlay == 38) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o38_btn_act);
		else if(activeOverlay == 39) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o39_btn_act);
		else if(activeOverlay == 40) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o40_btn_act);
		else if(activeOverlay == 41) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o41_btn_act);
		else if(activeOverlay == 42) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o42_btn_act);
		else if(activeOverlay == 43) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o43_btn_act);
		else if(activeOverlay == 44) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o44_btn_act);
		else if(activeOverlay == 45) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o45_btn_act);
		else if(activeOverlay == 46) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o46_btn_act);
		else if(activeOverlay == 47) btnOverlayList.get(activeOverlay).setBackgroundResource(R.drawable.o47_btn_act);
	}
	
	/**
	 * Border counterpart of setOverlayBtnNormal over indices 0 to 21; switchBorder calls it first,
	 * while activeBorder still names the outgoing border.
	 */
	private static void setBorderBtnNormal() {
		
		if(activeBorder == 0) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b0_btn);
		else if(activeBorder == 1) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b1_btn);
		else if(activeBorder == 2) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b2_btn);
		else if(activeBorder == 3) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b3_btn);
		else if(activeBorder == 4) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b4_btn);
		else if(activeBorder == 5) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b5_btn);
		else if(activeBorder == 6) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b6_btn);
		else if(activeBorder == 7) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b7_btn);
		else if(activeBorder == 8) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b8_btn);
		else if(activeBorder == 9) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b9_btn);
		else if(activeBorder == 10) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b10_btn);
		else if(activeBorder == 11) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b11_btn);
		else if(activeBorder == 12) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b12_btn);
		else if(activeBorder == 13) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b13_btn);
		else if(activeBorder == 14) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b14_btn);
		else if(activeBorder == 15) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b15_btn);
		else if(activeBorder == 16) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b16_btn);
		else if(activeBorder == 17) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b17_btn);
		else if(activeBorder == 18) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b18_btn);
		else if(activeBorder == 19) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b19_btn);
		else if(activeBorder == 20) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b20_btn);
		else if(activeBorder == 21) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b21_btn);
	}
	
	/**
	 * Highlights border activeBorder after wrapping; switchBorder also sets b0_btn_act directly
	 * when border 0 is tapped again, because that path skips this method.
	 */
	private static void setBorderBtnActive() {
		
		if(activeBorder == 0) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b0_btn_act);
		else if(activeBorder == 1) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b1_btn_act);
		else if(activeBorder == 2) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b2_btn_act);
		else if(activeBorder == 3) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b3_btn_act);
		else if(activeBorder == 4) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b4_btn_act);
		else if(activeBorder == 5) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b5_btn_act);
		else if(activeBorder == 6) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b6_btn_act);
		else if(activeBorder == 7) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b7_btn_act);
		else if(activeBorder == 8) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b8_btn_act);
		else if(activeBorder == 9) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b9_btn_act);
		else if(activeBorder == 10) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b10_btn_act);
		else if(activeBorder == 11) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b11_btn_act);
		else if(activeBorder == 12) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b12_btn_act);
		else if(activeBorder == 13) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b13_btn_act);
		else if(activeBorder == 14) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b14_btn_act);
		else if(activeBorder == 15) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b15_btn_act);
		else if(activeBorder == 16) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b16_btn_act);
		else if(activeBorder == 17) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b17_btn_act);
		else if(activeBorder == 18) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b18_btn_act);
		else if(activeBorder == 19) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b19_btn_act);
		else if(activeBorder == 20) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b20_btn_act);
		else if(activeBorder == 21) btnBorderList.get(activeBorder).setBackgroundResource(R.drawable.b21_btn_act);
	}
	
	/**
	 * Effect indices 0 to 33 match the 34 entries of effectList; both switch methods call this
	 * while activeEffect still names the outgoing effect.
	 */
	private static void setEffectBtnNormal() {
		
		if(activeEffect == 0) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e0_btn);
		else if(activeEffect == 1) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e1_btn);
		else if(activeEffect == 2) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e2_btn);
		else if(activeEffect == 3) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e3_btn);
		else if(activeEffect == 4) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e4_btn);
		else if(activeEffect == 5) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e5_btn);
		else if(activeEffect == 6) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e6_btn);
		else if(activeEffect == 7) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e7_btn);
		else if(activeEffect == 8) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e8_btn);
		else if(activeEffect == 9) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e9_btn);
		else if(activeEffect == 10) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e10_btn);
		else if(activeEffect == 11) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e11_btn);
		else if(activeEffect == 12) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e12_btn);
		else if(activeEffect == 13) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e13_btn);
		else if(activeEffect == 14) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e14_btn);
		else if(activeEffect == 15) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e15_btn);
		else if(activeEffect == 16) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e16_btn);
		else if(activeEffect == 17) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e17_btn);
		else if(activeEffect == 18) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e18_btn);
		else if(activeEffect == 19) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e19_btn);
		else if(activeEffect == 20) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e20_btn);
		else if(activeEffect == 21) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e21_btn);
		else if(activeEffect == 22) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e22_btn);
		else if(activeEffect == 23) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e23_btn);
		else if(activeEffect == 24) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e24_btn);
		else if(activeEffect == 25) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e25_btn);
		else if(activeEffect == 26) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e26_btn);
		else if(activeEffect == 27) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e27_btn);
		else if(activeEffect == 28) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e28_btn);
		else if(activeEffect == 29) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e29_btn);
		else if(activeEffect == 30) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e30_btn);
		else if(activeEffect == 31) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e31_btn);
		else if(activeEffect == 32) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e32_btn);
		else if(activeEffect == 33) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e33_btn);
	}
	
	/**
	 * Applies the active drawable for the incoming effect; there is no branch beyond index 33, so
	 * a 35th effect would get no highlight.
	 */
	private static void setEffectBtnActive() {
		
		if(activeEffect == 0) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e0_btn_act);
		else if(activeEffect == 1) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e1_btn_act);
		else if(activeEffect == 2) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e2_btn_act);
		else if(activeEffect == 3) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e3_btn_act);
		else if(activeEffect == 4) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e4_btn_act);
		else if(activeEffect == 5) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e5_btn_act);
		else if(activeEffect == 6) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e6_btn_act);
		else if(activeEffect == 7) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e7_btn_act);
		else if(activeEffect == 8) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e8_btn_act);
		else if(activeEffect == 9) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e9_btn_act);
		else if(activeEffect == 10) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e10_btn_act);
		else if(activeEffect == 11) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e11_btn_act);
		else if(activeEffect == 12) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e12_btn_act);
		else if(activeEffect == 13) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e13_btn_act);
		else if(activeEffect == 14) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e14_btn_act);
		else if(activeEffect == 15) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e15_btn_act);
		else if(activeEffect == 16) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e16_btn_act);
		else if(activeEffect == 17) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e17_btn_act);
		else if(activeEffect == 18) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e18_btn_act);
		else if(activeEffect == 19) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e19_btn_act);
		else if(activeEffect == 20) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e20_btn_act);
		else if(activeEffect == 21) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e21_btn_act);
		else if(activeEffect == 22) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e22_btn_act);
		else if(activeEffect == 23) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e23_btn_act);
		else if(activeEffect == 24) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e24_btn_act);
		else if(activeEffect == 25) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e25_btn_act);
		else if(activeEffect == 26) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e26_btn_act);
		else if(activeEffect == 27) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e27_btn_act);
		else if(activeEffect == 28) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e28_btn_act);
		else if(activeEffect == 29) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e29_btn_act);
		else if(activeEffect == 30) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e30_btn_act);
		else if(activeEffect == 31) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e31_btn_act);
		else if(activeEffect == 32) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e32_btn_act);
		else if(activeEffect == 33) btnEffectList.get(activeEffect).setBackgroundResource(R.drawable.e33_btn_act);
	}
}
