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
	/**
	 * These fields hold different types per kind; each cast in invoke must match what that kind's
	 * constructor stored.
	 */
	public final int kind;
	public final Function callback;
	public final Object payload;
	public final Object directions;
	public final Object title;
	public final int changedFlags;
	/**
	 * Kind 0: title holds opts, directions holds the modifier, payload holds the error text.
	 */
	public PanelsLambda(String opts, Modifier mod, Function0 cb, String error, int flag) {
			kind = 0;
			title = opts;
			directions = mod;
			callback = cb;
			payload = error;
			changedFlags= flag;
	}


	/**
	 * Kind 1: payload holds the value callback and directions holds the date.
	 */
	public PanelsLambda(Function0 block0, Function1 block1, LocalDate localDate, String title, int changedFlags) {
		kind = 1;
		this.callback = block0;
		this.payload = block1;
		this.directions = localDate;
		this.title = title;
		this.changedFlags = changedFlags;
	}



	/**
	 * Kind 2: title holds the sheet state and callback holds onResult.
	 */
	public PanelsLambda(ColumnScope sheetState,
		MapsModel model, Directions directions,
		Function1 onResult,
		int flags) { 
			kind = 2;
			this.title = sheetState;
			this.payload = model;
			this.directions = directions;
			this.callback = onResult;
			this.changedFlags = flags;
		}


	@Override
	public Object invoke(Object obj, Object diffThanI1) {
		switch (kind) {
			case 0:
				var composer =
						(Composer) obj;
				var action =
						(Function0) callback;
				var yoo = (String) payload;
	
				ComposeComponents.errorState(
						(String) title,
						(Modifier) directions,
						action,
						yoo,
						composer,
						RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), 0);
				return Unit.INSTANCE;
				case 1:
					Composer composer2 = (Composer) obj;
					var yoo2 = (LocalDate) directions;
					var huhq =
							(String) title;
					ComposeComponents.datePickerField(
							(Function0) callback,
							(Function1) payload,
							yoo2,
							huhq,
							composer2,
							RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
					return Unit.INSTANCE;

				default:
					Composer composer3 = (Composer) obj;
					// Only kind 2 reads the second argument; null here fails on unboxing.
					int notI13 =
							(Integer) diffThanI1;
					Function1 hashcode1 = (Function1) callback;
					var hahahathissuxPM1 = (ColumnScope) title;
					var tmpUnusedVal2 = (MapsModel) payload;
					var hahahathissuxPM12 = (Directions) this.directions;
					// Kind 2 passes changedFlags as is and returns whatever directionsSheetAt
					// returns.
					return PanelsKt.directionsSheetAt(
							hahahathissuxPM1,
							tmpUnusedVal2,
							hahahathissuxPM12,
							hashcode1,
							changedFlags,
							composer3,
							notI13);
				}
			}
}
