package app.ui;

import fun.harshit.keelmaps.ui.Directions;
import fun.harshit.keelmaps.ui.MapsModel;
import fun.harshit.keelmaps.ui.PanelsKt;

import java.time.LocalDate;

// one lambda class for three composables, chosen by kind
public final class PanelsLambda implements Z1.e_2
{
	/**
	 * These fields hold different types per kind; each cast in invoke must match what that kind's
	 * constructor stored.
	 */
	public final int kind;
	public final M1.f_2 callback;
	public final Object payload;
	public final Object directions;
	public final Object title;
	public final int changedFlags;
	/**
	 * Kind 0: title holds opts, directions holds the modifier, payload holds the error text.
	 */
	public PanelsLambda(String opts, Z.o_2 mod, Z1.a cb, String error, int flag) {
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
	public PanelsLambda(Z1.a block0, Z1.c_2 block1, LocalDate localDate, String title, int changedFlags) {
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
	public PanelsLambda(t.y_2 sheetState,
		MapsModel model, Directions directions,
		Z1.c_2 onResult,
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
						(N.m_2) obj;
				var action =
						(Z1.a) callback;
				var yoo = (String) payload;
	
				ComposeComponents.errorState(
						(String) title,
						(Z.o_2) directions,
						action,
						yoo,
						composer,
						N.d_2.U(this.changedFlags | 1));
				return M1.H.a;
				case 1:
					N.m_2 composer2 = (N.m_2) obj;
					var yoo2 = (LocalDate) directions;
					var huhq =
							(String) title;
					ComposeComponents.datePickerField(
							(Z1.a) callback,
							(Z1.c_2) payload,
							yoo2,
							huhq,
							composer2,
							N.d_2.U(changedFlags | 1));
					return M1.H.a;

				default:
					N.m_2 composer3 = (N.m_2) obj;
					// Only kind 2 reads the second argument; null here fails on unboxing.
					int notI13 =
							(Integer) diffThanI1;
					Z1.c_2 hashcode1 = (Z1.c_2) callback;
					var hahahathissuxPM1 = (t.y_2) title;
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
