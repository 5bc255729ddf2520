package com.syvetec.qookix.compose

import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import android.util.Log
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.syvetec.qookix.compose.bridge.QookixApi
import com.syvetec.qookix.compose.bridge.applyCapeToAccount
import com.syvetec.qookix.compose.bridge.deleteSkin
import com.syvetec.qookix.compose.bridge.friendlyError
import com.syvetec.qookix.compose.pages.CapeUi
import com.syvetec.qookix.compose.pages.PlayerSkinUi
import com.syvetec.qookix.compose.pages.Skin3dHost
import com.syvetec.qookix.compose.pages.SkinEntryUi
import com.syvetec.qookix.compose.pages.SkinRepo
import com.syvetec.qookix.compose.pages.SkinUiState
import java.io.File

/**
 * These helpers read and write MutableState.value. Compose readers of that state recompose after
 * each write.
 */
private fun getSnapshot(
    snapshot: MutableState<ImageBitmap?>,
): ImageBitmap? = snapshot.value

private fun setSnapshot(
    snapshot: MutableState<ImageBitmap?>,
    value: ImageBitmap?,
) {
    snapshot.value = value
}

private fun getPendingSkinData(
    pendingSkinData: MutableState<String?>,
): String? = pendingSkinData.value

private fun setPendingSkinData(
    pendingSkinData: MutableState<String?>,
    value: String?,
) {
    pendingSkinData.value = value
}

private fun getSelectedAnimation(
    selectedAnimation: MutableState<String>,
): String = selectedAnimation.value

private fun setSelectedAnimation(
    selectedAnimation: MutableState<String>,
    value: String,
) {
    selectedAnimation.value = value
}

private fun getSlimModel(
    slimModel: MutableState<Boolean>,
): Boolean = slimModel.value

private fun setSlimModel(
    slimModel: MutableState<Boolean>,
    value: Boolean,
) {
    slimModel.value = value
}

private fun getDeleteTarget(
    deleteTarget: MutableState<String?>,
): String? = deleteTarget.value

private fun setDeleteTarget(
    deleteTarget: MutableState<String?>,
    value: String?,
) {
    deleteTarget.value = value
}

private fun getState(
    state: MutableState<SkinUiState>,
): SkinUiState = state.value

private fun setState(
    state: MutableState<SkinUiState>,
    value: SkinUiState,
) {
    state.value = value
}

private fun getFlag(
    flag: MutableState<Boolean>,
): Boolean = flag.value

private fun setFlag(
    flag: MutableState<Boolean>,
    value: Boolean,
) {
    flag.value = value
}

private fun getIndex(
    index: MutableState<Int>,
): Int = index.value

private fun setIndex(
    index: MutableState<Int>,
    value: Int,
) {
    index.value = value
}

private fun getCapes(
    capes: MutableState<List<CapeUi>>,
): List<CapeUi> = capes.value

private fun setCapes(
    capes: MutableState<List<CapeUi>>,
    value: List<CapeUi>,
) {
    capes.value = value
}

private fun getSelectedId(
    selectedId: MutableState<String?>,
): String? = selectedId.value

private fun setSelectedId(
    selectedId: MutableState<String?>,
    value: String?,
) {
    selectedId.value = value
}

private fun applyCapeSelection(
    host: Skin3dHost?,
    api: QookixApi,
    selectedId: MutableState<String?>,
    state: MutableState<SkinUiState>,
    context: Context,
    snapshot: MutableState<ImageBitmap?>,
    ui: CapeUi?,
) {
    setSelectedId(selectedId, ui?.id)
    // A blank cape image means "no cape" for the 3D preview.
    host?.loadCape(ui?.dataUrl?.takeIf { it.isNotBlank() })
    // The cape is pushed to the account only when an account UUID is present. The 3D preview is
    // updated either way, and a null ui clears both the selection and the cape.
    if (!getState(state).accountUuid.isNullOrBlank()) {
        api.applyCapeToAccount(getState(state).accountUuid, ui?.id) { result ->
            onCapeError(context, state, result)
        }
    }
    // A snapshot is taken only while a skin image is loaded.
    if (!getState(state).imageDataUrl.isNullOrBlank() && host != null) {
        host.snapshot { result: Result<Bitmap> ->
            onCapeSnapshot(snapshot, result)
        }
    }
}

private fun onCapeSnapshot(
    snapshot: MutableState<ImageBitmap?>,
    result: Result<Bitmap>,
) {
    // A failed snapshot keeps the previous image rather than clearing it.
    if (result.isSuccess) {
        setSnapshot(snapshot, result.getOrNull()?.asImageBitmap())
    }
}

private fun onCapeError(
    context: Context,
    state: MutableState<SkinUiState>,
    result: Result<*>,
) {
    result.exceptionOrNull()?.let {
        setState(
            state,
            getState(state).copy(
                errorMessage = context.getString(2131822394, it.message),
            ),
        )
    }
}

private fun onBoxChanged(
    mode: String,
    host: Skin3dHost?,
    visible: Boolean?,
    x: Int,
    y: Int,
    w: Int,
    h: Int,
) {
    Log.i("SkinRoute", "boxChanged visible=$visible rect=$x,$y ${w}x$h mode=$mode")
    // Both false and null count as hidden, and the rectangle is zeroed then.
    if (visible == true) host?.setDirectDisplay(true, x, y, w, h) else host?.setDirectDisplay(false, 0, 0, 0, 0)
}

private fun skinDisposableEffect(
    host: Skin3dHost?,
    disposableEffectScope: DisposableEffectScope,
): DisposableEffectResult = disposableEffectScope.onDispose {
    // Direct display is switched off when the effect leaves composition, so it does not outlive
    // the screen that placed it.
    host?.setDirectDisplay(false, 0, 0, 0, 0)
}

private fun resetSkinSelection(
    deleteTarget: MutableState<String?>,
) {
    setDeleteTarget(deleteTarget, null)
}

private fun deleteSkinAndRefresh(
    api: QookixApi,
    filename: String,
    deleteTarget: MutableState<String?>,
    repo: SkinRepo,
    state: MutableState<SkinUiState>,
    snapshot: MutableState<ImageBitmap?>,
    context: Context,
) {
    // The delete target is cleared before the request, so it is null whether or not the delete
    // succeeds.
    setDeleteTarget(deleteTarget, null)
    api.deleteSkin(filename) { result: Result<String> ->
        onDeleteResult(repo, state, snapshot, context, result)
    }
}

private fun onDeleteResult(
    repo: SkinRepo,
    state: MutableState<SkinUiState>,
    snapshot: MutableState<ImageBitmap?>,
    context: Context,
    result: Result<String>,
) {
    val error = result.exceptionOrNull()
    // Only a successful delete triggers a relist. A failure only sets the error message.
    if (error == null) {
        repo.listSkins { result2: Result<List<SkinEntryUi>> ->
            onListSkinsResult(state, snapshot, result2)
        }
    } else {
        setState(
            state,
            getState(
                state,
            ).copy(errorMessage = context.getString(2131822402, friendlyError(context, error))),
        )
    }
}

private fun onListSkinsResult(
    state: MutableState<SkinUiState>,
    snapshot: MutableState<ImageBitmap?>,
    result: Result<List<SkinEntryUi>>,
) {
    // After a delete the selection and preview are cleared, since the removed file may have been
    // the selected skin. A failed listing leaves the state untouched.
    if (result.isSuccess) {
        result.getOrThrow()
            .let { items ->
                setState(
                    state,
                    getState(
                        state,
                    ).copy(
                        errorMessage = null,
                        skins = items,
                        selectedSkin = null,
                        imageDataUrl = "",
                    ),
                )
                setSnapshot(snapshot, null)
            }
    }
}

private fun onEntrySelected(
    state: MutableState<SkinUiState>,
    entry: SkinEntryUi,
) {
    // The old preview URL is cleared so the previous skin's image is not shown for the new entry.
    setState(
        state,
        getState(
            state,
        ).copy(
            selectedSkin = entry,
            imageDataUrl = "",
        ),
    )
}

private fun onSkinApplied(
    repo: SkinRepo,
    state: MutableState<SkinUiState>,
    slimModel: MutableState<Boolean>,
    context: Context,
    entry: SkinEntryUi,
) {
    // applyingFilename marks the entry as in progress. Both outcomes below reset it to "".
    setState(
        state,
        getState(
            state,
        ).copy(
            applyingFilename = entry.filename,
        ),
    )
    repo.applyToAccount(getState(state).accountUuid, entry.filename, getState(state).accountOnline, getSlimModel(slimModel)) { result: Result<String> ->
        onSkinAppliedResult(state, context, result)
    }
}

private fun onSkinAppliedResult(
    state: MutableState<SkinUiState>,
    context: Context,
    result: Result<String>,
) {
    // The error path sets the message and clears the in-progress marker in a single copy.
    result.fold(
        onSuccess = {
            setState(
                state,
                getState(
                    state,
                ).copy(
                    applyingFilename = "",
                ),
            )
        },
        onFailure = { err: Throwable ->
            setState(
                state,
                getState(
                    state,
                ).copy(errorMessage = context.getString(2131822391, friendlyError(context, err)), applyingFilename = ""),
            )
        },
    )
}

private fun onSkinSelected(
    deleteTarget: MutableState<String?>,
    entry: SkinEntryUi,
) {
    setDeleteTarget(deleteTarget, entry.filename)
}

private fun onPickImage(
    activity: ComposeMainActivity?,
    context: Context,
    state: MutableState<SkinUiState>,
    repo: SkinRepo,
) {
    val host = activity
    // Without an activity there is no picker, so an error is shown instead.
    if (host == null) {
        setState(
            state,
            getState(
                state,
            ).copy(errorMessage = context.getString(2131821080)),
        )
        return
    }
    host.pickImage { path: String? ->
        onImagePicked(context, repo, state, path)
    }
}

private fun onImagePicked(
    context: Context,
    repo: SkinRepo,
    state: MutableState<SkinUiState>,
    path: String?,
) {
    // A null path ends quietly, with no error set.
    if (path == null) return
    // Files that are missing or larger than 2 MiB are rejected.
    val dataUrl: String? =
        runCatching {
            val file = File(path)
            // A file of exactly 2,097,152 bytes is still accepted. Read errors inside runCatching
            // also give null, so they get the same error message as a missing or oversized file.
            // The prefix always says image/png, whatever the file holds.
            if (!file.isFile || file.length() > 2 * 1024 * 1024) null
            else "data:image/png;base64," +
                Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
        }.getOrNull()
    if (dataUrl == null) {
        setState(
            state,
            getState(
                state,
            ).copy(errorMessage = context.getString(2131822415)),
        )
        return
    }
    // Only the last path segment is used as the saved name.
    val name = File(path).name
    repo.saveFromData(name, dataUrl) { result: Result<String> ->
        onSaveResult(repo, state, context, result)
    }
}

private fun onSaveResult(
    repo: SkinRepo,
    state: MutableState<SkinUiState>,
    context: Context,
    result: Result<String>,
) {
    // On a successful save only the skin list is refreshed. Selection and preview are left as they
    // were.
    result.fold(
        onSuccess = {
            repo.listSkins { result2: Result<List<SkinEntryUi>> ->
                onSkinsListed(state, result2)
            }
        },
        onFailure = {
            setState(
                state,
                getState(
                    state,
                ).copy(errorMessage = context.getString(2131822414, it.message)),
            )
        },
    )
}

private fun onSkinsListed(
    state: MutableState<SkinUiState>,
    result: Result<List<SkinEntryUi>>,
) {
    if (result.isSuccess) {
        result.getOrThrow()
            .let { items ->
                setState(
                    state,
                    getState(
                        state,
                    ).copy(
                        skins = items,
                    ),
                )
            }
    }
}

private fun onPlayerNameEntered(
    repo: SkinRepo,
    state: MutableState<SkinUiState>,
    context: Context,
    playerName: String,
) {
    // playerStatus is cleared so an earlier result is not shown during the new fetch. Every
    // outcome below resets fetchingPlayer to "".
    setState(
        state,
        getState(
            state,
        ).copy(
            fetchingPlayer = playerName,
            playerStatus = null,
        ),
    )
    repo.fetchPlayerSkin(playerName) { result: Result<PlayerSkinUi> ->
        onPlayerSkinFetched(context, repo, playerName, state, result)
    }
}

private fun onPlayerSkinFetched(
    context: Context,
    repo: SkinRepo,
    playerName: String,
    state: MutableState<SkinUiState>,
    result: Result<PlayerSkinUi>,
) {
    result.fold(
        onSuccess = { ui: PlayerSkinUi ->
            if (ui.dataUrl.isNullOrBlank()) {
                setState(
                    state,
                    getState(
                        state,
                    ).copy(
                        fetchingPlayer = "",
                        playerStatus = context.getString(2131822410),
                    ),
                )
            } else {
                // The millisecond suffix gives repeated fetches of the same player distinct names,
                // e.g. "player-abc-12345" and then "player-abc-12390".
                val base = "player-$playerName-${System.currentTimeMillis()}"
                repo.saveFromData(base, ui.dataUrl) { saveResult: Result<String> ->
                    onPlayerSkinSaved(context, playerName, ui, repo, state, saveResult)
                }
            }
        },
        onFailure = {
            setState(
                state,
                getState(
                    state,
                ).copy(fetchingPlayer = "", playerStatus = context.getString(2131822409, it.message)),
            )
        },
    )
}

private fun onPlayerSkinSaved(
    context: Context,
    playerName: String,
    ui: PlayerSkinUi,
    repo: SkinRepo,
    state: MutableState<SkinUiState>,
    result: Result<String>,
) {
    // Each update copies the state as it is at that moment, so the list callback changes only
    // skins and the later update changes only imageDataUrl. Neither wipes the other.
    result.fold(
        onSuccess = {
            setState(
                state,
                getState(
                    state,
                ).copy(
                    fetchingPlayer = "",
                    playerStatus = context.getString(2131822411, playerName, ui.model),
                ),
            )
            repo.listSkins { result2: Result<List<SkinEntryUi>> ->
                onPlayerSkinsListed(state, result2)
            }
            setState(
                state,
                getState(
                    state,
                ).copy(
                    imageDataUrl = ui.dataUrl,
                ),
            )
        },
        onFailure = {
            setState(
                state,
                getState(
                    state,
                ).copy(fetchingPlayer = "", playerStatus = context.getString(2131822426, it.message)),
            )
        },
    )
}

private fun onPlayerSkinsListed(
    state: MutableState<SkinUiState>,
    result: Result<List<SkinEntryUi>>,
) {
    if (result.isSuccess) {
        result.getOrThrow()
            .let { items ->
                setState(
                    state,
                    getState(
                        state,
                    ).copy(
                        skins = items,
                    ),
                )
            }
    }
}

private fun onAnimationSelected(
    host: Skin3dHost?,
    selectedAnimation: MutableState<String>,
    state: MutableState<SkinUiState>,
    snapshot: MutableState<ImageBitmap?>,
    id: String,
) {
    setSelectedAnimation(selectedAnimation, id)
    host?.setAnimation(id)
    // As with capes, a snapshot is taken only while a skin image is loaded.
    if (!getState(state).imageDataUrl.isNullOrBlank() && host != null) {
        host.snapshot { result: Result<Bitmap> ->
            onAnimationSnapshot(snapshot, result)
        }
    }
}

private fun onAnimationSnapshot(
    snapshot: MutableState<ImageBitmap?>,
    result: Result<Bitmap>,
) {
    // A failed snapshot keeps the previous image.
    if (result.isSuccess) {
        setSnapshot(snapshot, result.getOrNull()?.asImageBitmap())
    }
}

private fun onFlagChanged(
    slimModel: MutableState<Boolean>,
    value: Boolean,
) {
    setSlimModel(slimModel, value)
}

private fun onHostReset(
    host: Skin3dHost?,
    state: MutableState<SkinUiState>,
    snapshot: MutableState<ImageBitmap?>,
) {
    // With no host there is nothing to reset, and no callback runs.
    if (host != null) {
        host.reset { done: Boolean ->
            onHostResetDone(host, state, snapshot, done)
        }
    }
}
