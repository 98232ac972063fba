/*
 * Lays out the shop input screen as a column, with a single-line text field above a lazy list. The
 * field shows textState and hands its edits and its Done action to callbacks built from the view
 * model and the focus manager. The list content is built from listState and the view model.
 */
package app.openinghours

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.composer.gapbuffer.a_2
import androidx.compose.runtime.composer.gapbuffer.changelist.b_2

class ShopInputColumnContent(
    private val focusManager: FocusManager,
    private val viewModel: ShopInputViewModel,
    private val listState: State<*>,
    private val textState: State<String>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val text = textState.value
            val keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Done,
            )
            // onDone is triggered by the Done IME action set just above. Its handler is what a_2
            // builds from the focus manager and 14.
            val keyboardActions = KeyboardActions(
                onDone = a_2(focusManager, 14)
            )
            // The field shows only textState, so typed text appears only once the handler that a_2
            // builds from the view model updates that state.
            OutlinedTextField(
                value = text,
                onValueChange = a_2(viewModel, 15),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                placeholder = ShopInputComposables.placeholderText,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = true,
            )
            // The list content comes from b_2 with 10, listState and the view model.
            LazyColumn(
                content = b_2(10, listState, viewModel),
            )
        }
    }
}
