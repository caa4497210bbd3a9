/*
 * Each constructor fixes kind and spreads its arguments over the same four Object fields, so what
 * a field holds depends on kind rather than on its name. invoke reads kind and casts the fields
 * back to the types the chosen composable expects. It then calls ComposeComponents.errorState,
 * ComposeComponents.datePickerField or PanelsKt.directionsSheetAt. A field read with another
 * kind's casts would throw ClassCastException, so constructor layouts and case casts must stay in
 * step.
 */
package app.ui;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import fun.harshit.keelmaps.ui.Directions;
import fun.harshit.keelmaps.ui.MapsModel;
import fun.harshit.keelmaps.ui.PanelsKt;

import java.time.LocalDate;

// one lambda class for three composables, chosen by kind
public final class PanelsLambda implements Function2
{
	public final int kind;
	public final Function callback;
	public final Object payload;
	/**
	 * Holds a Modifier for kind 0, a LocalDate for kind 1 and a Directions for kind 2.
	 */
	public final Object directions;
	public final Object title;
	public final int changedFlags;
	/**
	 * Kind 0: title holds the message, directions holds the modifier, payload holds the title.
	 */
	public PanelsLambda(String message, Modifier modifier, Function0 onAction, String title, int changedFlags) {
		kind = 0;
		this.title = message;
		this.directions = modifier;
		this.callback = onAction;
		this.payload = title;
		this.changedFlags = changedFlags;
	}


	/**
	 * Kind 1 layout: callback is onDismiss, payload is onDateSelected, directions is initialDate
	 * and title is confirmLabel.
	 */
	public PanelsLambda(Function0 onDismiss, Function1 onDateSelected, LocalDate initialDate, String confirmLabel, int changedFlags) {
		kind = 1;
		this.callback = onDismiss;
		this.payload = onDateSelected;
		this.directions = initialDate;
		this.title = confirmLabel;
		this.changedFlags = changedFlags;
	}



	/**
	 * Kind 2: title holds the sheet's scope and callback holds onSearchFor.
	 */
	public PanelsLambda(ColumnScope sheet,
		MapsModel model, Directions directions,
		Function1 onSearchFor,
		int changedFlags) {
			kind = 2;
			this.title = sheet;
			this.payload = model;
			this.directions = directions;
			this.callback = onSearchFor;
			this.changedFlags = changedFlags;
		}


	@Override
	public Object invoke(Object composerArg, Object changedArg) {
		Composer composer = (Composer) composerArg;
		switch (kind) {
			case 0:
				// changedFlags | 1 turns 2 into 3, and 0 goes in as the final argument.
				ComposeComponents.errorState(
						(String) title,
						(Modifier) directions,
						(Function0) callback,
						(String) payload,
						composer,
						RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), 0);
				return Unit.INSTANCE;
			case 1:
				// Unlike kind 0, datePickerField takes no trailing argument after the updated
				// flags.
				ComposeComponents.datePickerField(
						(Function0) callback,
						(Function1) payload,
						(LocalDate) directions,
						(String) title,
						composer,
						RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
				return Unit.INSTANCE;

			// Any kind other than 0 or 1 lands here.
			default:
				// Only kind 2 reads the second argument; null here fails on unboxing.
				// Kind 2 passes changedFlags as is and returns whatever directionsSheetAt
				// returns.
				return PanelsKt.directionsSheetAt(
						(ColumnScope) title,
						(MapsModel) payload,
						(Directions) this.directions,
						(Function1) callback,
						changedFlags,
						composer,
						(Integer) changedArg);
		}
	}
}
